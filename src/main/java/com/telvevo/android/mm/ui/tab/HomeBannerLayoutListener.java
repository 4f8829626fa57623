/*
 * Resizes the home banner on every global layout pass so that its height follows its current
 * width.
 */
package com.telvevo.android.mm.ui.tab;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class HomeBannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final HomeTabFragment fragment;

	HomeBannerLayoutListener(HomeTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGlobalLayout() {
		// Keep the banner at an 8:3 aspect ratio
		int targetWidth = fragment.convenientBanner.getWidth();
		ViewGroup.LayoutParams params = fragment.convenientBanner.getLayoutParams();
		// Integer math truncates the height: a width of 1080 gives 405, and a width of 1001 gives
		// 375.
		params.height = targetWidth * 3 / 8;
		fragment.convenientBanner.setLayoutParams(params);
	}
}
