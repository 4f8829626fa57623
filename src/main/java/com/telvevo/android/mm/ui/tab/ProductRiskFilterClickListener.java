package com.telvevo.android.mm.ui.tab;

import android.view.View;

/**
 * Shows the shared filter popup already set to filterFour. It shares titleText and filterTitles
 * with the other filters.
 */
class ProductRiskFilterClickListener implements View.OnClickListener {
	final ProductTabFragment fragment;

	ProductRiskFilterClickListener(ProductTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.filterPopup.show(fragment.getActivity(), new ProductRiskSelectListener(this), fragment.filterTitles, fragment.filterFour, fragment.titleText);
	}
}
