package com.telvevo.android.mm.ui.tab;

import android.view.View;

/**
 * Shows the shared filter popup already set to ysFilter. A new select listener is made per
 * click.
 */
class ProductYSFilterClickListener implements View.OnClickListener {
	final ProductTabFragment fragment;

	ProductYSFilterClickListener(ProductTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.filterPopup.show(fragment.getActivity(), new ProductYSFilterSelectListener(this), fragment.filterTitles, fragment.ysFilter, fragment.titleText);
	}
}
