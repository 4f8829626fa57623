/*
 * Applies an option-picker choice to the credit-right list. The chosen index is stored on the
 * owning fragment, then mapped to bounds for creditRightFragment.filterByDays.
 */
package com.telvevo.android.mm.ui.tab;

import com.telvevo.android.mm.widget.OptionPickerDialog;

class CreditRightFilterSelectListener extends OptionPickerDialog.OptionSelectListener {
	final CreditRightFilterClickListener parent;

	CreditRightFilterSelectListener(CreditRightFilterClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(int selected) {
		parent.fragment.creditRightFilter = selected;
		// Indices 1 to 4 give bounds that touch but do not overlap; for example, choosing 2 calls
		// filterByDays(31, 90, false). Only index 0 passes true, with both bounds 0.
		switch (selected) {
			case 0:
				parent.fragment.creditRightFragment.filterByDays(0, 0, true);
				break;
			case 1:
				parent.fragment.creditRightFragment.filterByDays(0, 30, false);
				break;
			case 2:
				parent.fragment.creditRightFragment.filterByDays(31, 90, false);
				break;
			case 3:
				parent.fragment.creditRightFragment.filterByDays(91, 180, false);
				break;
			case 4:
				parent.fragment.creditRightFragment.filterByDays(181, Short.MAX_VALUE, false);
				break;
		}
	}
}
