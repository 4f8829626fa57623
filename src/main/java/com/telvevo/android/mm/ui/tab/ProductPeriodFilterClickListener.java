package com.telvevo.android.mm.ui.tab;

import android.view.View;

/**
 * Opens the shared filter popup already set to the period chosen last, using the shared titles.
 */
class ProductPeriodFilterClickListener implements View.OnClickListener {
	final ProductTabFragment fragment;

	ProductPeriodFilterClickListener(ProductTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// A fresh select listener is built on every tap.
		fragment.filterPopup.show(fragment.getActivity(), new ProductPeriodSelectListener(this), fragment.filterTitles, fragment.filterOne, fragment.titleText);
	}
}
