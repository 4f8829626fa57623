/*
 * Keeps the product tab header in step with its ViewPager. Selecting a page updates the tab
 * colours, toolbar and badge, and scrolling drags the indicator.
 */
package com.telvevo.android.mm.ui.tab;

import android.support.v4.view.ViewPager;

class ProductTabPageListener implements ViewPager.OnPageChangeListener {
	final ProductTabFragment fragment;

	ProductTabPageListener(ProductTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {
		fragment.updateTabColors(position);
		fragment.updateToolbar(position);
		fragment.updateBadge(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// The bound check keeps moveTo from receiving a position at or beyond the size of the
		// fragments list.
		if (position < fragment.fragments.size()) {
			fragment.indicator.moveTo(position, positionOffset);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
