/*
 * Starts ProductHistoryActivity from the product tab when tapped, with no extras and no sign-in
 * check first.
 */
package com.telvevo.android.mm.ui.tab;

import android.content.Intent;
import android.view.View;

import com.telvevo.android.mm.ui.product.ProductHistoryActivity;

class ProductHistoryClickListener implements View.OnClickListener {
	final ProductTabFragment fragment;

	ProductHistoryClickListener(ProductTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(fragment.getContext(), ProductHistoryActivity.class));
	}
}
