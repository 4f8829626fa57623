package com.telvevo.android.mm.ui.tab;

import android.content.Intent;
import android.view.View;

import com.telvevo.android.mm.ui.product.ygb.YGBProductListActivity;

class HomeYgbListClickListener implements View.OnClickListener {
	final HomeTabFragment fragment;

	HomeYgbListClickListener(HomeTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Stops at a sign-in redirect. Otherwise it opens YGBProductListActivity with no extras.
		if (fragment.checkLoginRedirect()) {
			return;
		}
		Intent intent = new Intent(fragment.getContext(), YGBProductListActivity.class);
		fragment.startActivity(intent);
	}
}
