package com.telvevo.android.mm.ui.tab;

import android.view.View;

/**
 * Shows the shared filter popup already set to creditRightFilter. It shares titleText and filterTitles
 * with the other filters.
 */
class CreditRightFilterClickListener implements View.OnClickListener {
	final ProductTabFragment fragment;

	CreditRightFilterClickListener(ProductTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.filterPopup.show(fragment.getActivity(), new CreditRightFilterSelectListener(this), fragment.filterTitles, fragment.creditRightFilter, fragment.titleText);
	}
}
