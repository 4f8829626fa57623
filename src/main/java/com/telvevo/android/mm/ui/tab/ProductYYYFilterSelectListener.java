/*
 * Applies an option-picker choice to the yyy list by storing it in yyyFilter and calling
 * yyyFragment.filterByDays with the matching bounds.
 */
package com.telvevo.android.mm.ui.tab;

import com.telvevo.android.mm.widget.OptionPickerDialog;

class ProductYYYFilterSelectListener extends OptionPickerDialog.OptionSelectListener {
	final ProductYYYFilterClickListener parent;

	ProductYYYFilterSelectListener(ProductYYYFilterClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(int selected) {
		// yyyFilter is written before the switch, so an unmatched index is still remembered.
		parent.fragment.yyyFilter = selected;
		// The ranges for indices 1 to 4 are 0–30, 31–90, 91–180 and 181–32767, with no overlap,
		// while index 0 passes 0, 0 and true.
		switch (selected) {
			case 0:
				parent.fragment.yyyFragment.filterByDays(0, 0, true);
				break;
			case 1:
				parent.fragment.yyyFragment.filterByDays(0, 30, false);
				break;
			case 2:
				parent.fragment.yyyFragment.filterByDays(31, 90, false);
				break;
			case 3:
				parent.fragment.yyyFragment.filterByDays(91, 180, false);
				break;
			case 4:
				parent.fragment.yyyFragment.filterByDays(181, Short.MAX_VALUE, false);
				break;
		}
	}
}
