/*
 * Applies an option-picker choice to the pj list. The index goes into pjFilter and is then turned
 * into bounds for pjFragment.filterByDays.
 */
package com.telvevo.android.mm.ui.tab;

import com.telvevo.android.mm.widget.OptionPickerDialog;

class ProductPJFilterSelectListener extends OptionPickerDialog.OptionSelectListener {
	final ProductPJFilterClickListener parent;

	ProductPJFilterSelectListener(ProductPJFilterClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(int selected) {
		// pjFilter is saved first so the popup reopens here. Values other than 0–4 change no
		// filter.
		parent.fragment.pjFilter = selected;
		// Each index picks one pair of bounds. For example, 4 calls filterByDays(181,
		// Short.MAX_VALUE, false), where Short.MAX_VALUE is 32767, and only 0 sets the flag.
		switch (selected) {
			case 0:
				parent.fragment.pjFragment.filterByDays(0, 0, true);
				break;
			case 1:
				parent.fragment.pjFragment.filterByDays(0, 30, false);
				break;
			case 2:
				parent.fragment.pjFragment.filterByDays(31, 90, false);
				break;
			case 3:
				parent.fragment.pjFragment.filterByDays(91, 180, false);
				break;
			case 4:
				parent.fragment.pjFragment.filterByDays(181, Short.MAX_VALUE, false);
				break;
		}
	}
}
