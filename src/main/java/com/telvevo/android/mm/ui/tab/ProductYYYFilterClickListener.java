package com.telvevo.android.mm.ui.tab;

import android.view.View;

/**
 * Shows the shared filter popup already set to yyyFilter. A new select listener is created on
 * each tap.
 */
class ProductYYYFilterClickListener implements View.OnClickListener {
	final ProductTabFragment fragment;

	ProductYYYFilterClickListener(ProductTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.filterPopup.show(fragment.getActivity(), new ProductYYYFilterSelectListener(this), fragment.filterTitles, fragment.yyyFilter, fragment.titleText);
	}
}
