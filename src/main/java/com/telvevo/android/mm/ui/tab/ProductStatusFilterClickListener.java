package com.telvevo.android.mm.ui.tab;

import android.view.View;

/**
 * Shows the shared filter popup already set to filterTwo. It uses the same titles as every other
 * filter.
 */
class ProductStatusFilterClickListener implements View.OnClickListener {
	final ProductTabFragment fragment;

	ProductStatusFilterClickListener(ProductTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.filterPopup.show(fragment.getActivity(), new ProductStatusSelectListener(this), fragment.filterTitles, fragment.filterTwo, fragment.titleText);
	}
}
