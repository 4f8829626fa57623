/*
 * Handles banner item taps by passing the url of the featured entry at the tapped position to
 * DeepLinkHandler.
 */
package com.telvevo.android.mm.ui.tab;

import com.telvevo.android.mm.util.DeepLinkHandler;
import com.telvevo.android.mm.widget.convenientbanner.OnItemClickListener;

class HomeFeaturedBannerClickListener implements OnItemClickListener {
	final HomeTabFragment fragment;

	HomeFeaturedBannerClickListener(HomeTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(int position) {
		// featuredList is read at click time, so it must still line up with the banner's pages.
		DeepLinkHandler.handleUrl(fragment.getActivity(), fragment.featuredList.get(position).url);
	}
}
