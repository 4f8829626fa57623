package com.telvevo.android.mm.ui.tab;

import android.view.View;

/**
 * Shows the shared filter popup already set to filterThree. A new select listener is made per
 * click.
 */
class ProductTypeFilterClickListener implements View.OnClickListener {
	final ProductTabFragment fragment;

	ProductTypeFilterClickListener(ProductTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.filterPopup.show(fragment.getActivity(), new ProductTypeSelectListener(this), fragment.filterTitles, fragment.filterThree, fragment.titleText);
	}
}
