/*
 * Shows the products filter picker and wires a new ProductsFilterSelectListener to it on each tap.
 */
package com.telvevo.android.mm.ui.tab;

import android.view.View;

class ProductsFilterClickListener implements View.OnClickListener {
	final ProductTabFragment fragment;

	ProductsFilterClickListener(ProductTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The stored productsFilter is passed in on every show, and the select listener writes
		// each new choice back into it.
		fragment.filterPopup.show(fragment.getActivity(), new ProductsFilterSelectListener(this), fragment.filterTitles, fragment.productsFilter, fragment.titleText);
	}
}
