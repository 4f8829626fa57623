package com.telvevo.android.mm.ui.tab;

import android.view.View;

import com.telvevo.android.mm.util.DeepLinkHandler;

class DiscoverBannerClickListener implements View.OnClickListener {
	final DiscoverTabFragment.FeaturedPagerAdapter holder;
	private final int position;

	/**
	 * The position is fixed here, but the URL is read from featuredUrls only when clicked.
	 */
	DiscoverBannerClickListener(DiscoverTabFragment.FeaturedPagerAdapter holder, int position) {
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// If featuredUrls no longer holds this position, get throws here.
		DeepLinkHandler.handleUrl(holder.fragment.getActivity(), holder.fragment.featuredUrls.get(position));
	}
}
