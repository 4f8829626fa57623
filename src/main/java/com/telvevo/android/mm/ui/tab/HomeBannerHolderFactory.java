/*
 * Supplies the banner widget with view holders. Each createHolder call builds a new
 * BannerImageHolder with this fragment as its enclosing instance.
 */
package com.telvevo.android.mm.ui.tab;

import com.telvevo.android.mm.widget.convenientbanner.CBViewHolderCreator;

class HomeBannerHolderFactory implements CBViewHolderCreator<HomeTabFragment.BannerImageHolder> {
	final HomeTabFragment fragment;

	HomeBannerHolderFactory(HomeTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public HomeTabFragment.BannerImageHolder createHolder() {
		return fragment.new BannerImageHolder();
	}

}
