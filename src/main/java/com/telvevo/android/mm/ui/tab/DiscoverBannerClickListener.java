/*
 * Opens the featured banner link for one pager page by handing the URL at that page's position to
 * DeepLinkHandler.
 */
package com.telvevo.android.mm.ui.tab;

import android.view.View;

import com.telvevo.android.mm.util.DeepLinkHandler;

class DiscoverBannerClickListener implements View.OnClickListener {
	final DiscoverTabFragment.FeaturedPagerAdapter adapter;
	private final int position;

	DiscoverBannerClickListener(DiscoverTabFragment.FeaturedPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The URL is looked up at click time, so featuredUrls must still hold the index captured
		// at construction.
		DeepLinkHandler.handleUrl(adapter.fragment.getActivity(), adapter.fragment.featuredUrls.get(position));
	}
}
