package com.telvevo.android.mm.ui.tab;

import android.view.View;

/**
 * Shows the shared filter popup already set to pjFilter. It uses the same titles as every other
 * filter.
 */
class ProductPJFilterClickListener implements View.OnClickListener {
	final ProductTabFragment fragment;

	ProductPJFilterClickListener(ProductTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.filterPopup.show(fragment.getActivity(), new ProductPJFilterSelectListener(this), fragment.filterTitles, fragment.pjFilter, fragment.titleText);
	}
}
