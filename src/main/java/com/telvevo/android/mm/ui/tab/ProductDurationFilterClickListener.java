package com.telvevo.android.mm.ui.tab;

import android.view.View;

/**
 * Shows the shared filter popup already set to filterFive. A new select listener is created on
 * each tap.
 */
class ProductDurationFilterClickListener implements View.OnClickListener {
	final ProductTabFragment fragment;

	ProductDurationFilterClickListener(ProductTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.filterPopup.show(fragment.getActivity(), new ProductDurationSelectListener(this), fragment.filterTitles, fragment.filterFive, fragment.titleText);
	}
}
