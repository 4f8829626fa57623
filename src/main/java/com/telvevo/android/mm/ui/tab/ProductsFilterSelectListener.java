/*
 * Applies a products filter choice. It writes the index to productsFilter, which the click
 * listener hands to the next picker, then filters productsFragment by that choice's bounds.
 */
package com.telvevo.android.mm.ui.tab;

import com.telvevo.android.mm.widget.OptionPickerDialog;

class ProductsFilterSelectListener extends OptionPickerDialog.OptionSelectListener {
	final ProductsFilterClickListener parent;

	ProductsFilterSelectListener(ProductsFilterClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(int selected) {
		parent.fragment.productsFilter = selected;
		// Indices outside 0 to 4 match no case, so no filter call is made, though the index is
		// still stored.
		switch (selected) {
			case 0:
				parent.fragment.productsFragment.filterByDays(0, 0, true);
				break;
			case 1:
				parent.fragment.productsFragment.filterByDays(0, 30, false);
				break;
			case 2:
				parent.fragment.productsFragment.filterByDays(31, 90, false);
				break;
			case 3:
				parent.fragment.productsFragment.filterByDays(91, 180, false);
				break;
			case 4:
				parent.fragment.productsFragment.filterByDays(181, Short.MAX_VALUE, false);
				break;
		}
	}
}
