package com.telvevo.android.mm.ui.tab;

import com.telvevo.android.mm.widget.convenientbanner.BannerHolderCreator;

class HomeBannerHolderFactory implements BannerHolderCreator {
	final HomeTabFragment fragment;

	HomeBannerHolderFactory(HomeTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public HomeTabFragment.BannerImageHolder createHolder() {
		// fragment.new ties each holder to this fragment. Every call returns a new holder.
		return fragment.new BannerImageHolder();
	}

}
