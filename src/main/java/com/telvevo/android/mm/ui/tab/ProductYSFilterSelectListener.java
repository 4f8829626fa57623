/*
 * Applies an option-picker choice to the ys list by storing it in ysFilter and calling
 * ysFragment.filterByDays with that choice's bounds.
 */
package com.telvevo.android.mm.ui.tab;

import com.telvevo.android.mm.widget.OptionPickerDialog;

class ProductYSFilterSelectListener extends OptionPickerDialog.OptionSelectListener {
	final ProductYSFilterClickListener parent;

	ProductYSFilterSelectListener(ProductYSFilterClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(int selected) {
		// ysFilter is kept even for an index with no case, so that choice stays selected.
		parent.fragment.ysFilter = selected;
		// For example, 1 calls filterByDays(0, 30, false) and 3 calls filterByDays(91, 180,
		// false). Only index 0 passes true, with both bounds 0.
		switch (selected) {
			case 0:
				parent.fragment.ysFragment.filterByDays(0, 0, true);
				break;
			case 1:
				parent.fragment.ysFragment.filterByDays(0, 30, false);
				break;
			case 2:
				parent.fragment.ysFragment.filterByDays(31, 90, false);
				break;
			case 3:
				parent.fragment.ysFragment.filterByDays(91, 180, false);
				break;
			case 4:
				parent.fragment.ysFragment.filterByDays(181, Short.MAX_VALUE, false);
				break;
		}
	}
}
