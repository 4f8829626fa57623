/*
 * Opens the link of the notification the marquee is showing, using the marquee's current index to
 * pick from homeListModel's notification results.
 */
package com.telvevo.android.mm.ui.tab;

import android.view.View;

import com.telvevo.android.mm.util.DeepLinkHandler;

class HomeNotificationClickListener implements View.OnClickListener {
	final HomeTabFragment fragment;

	HomeNotificationClickListener(HomeTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Any failure, such as a null model or an index past the end of the list, is printed, and
		// the tap then does nothing.
		try {
			String url = fragment.homeListModel.notifications.results.get(fragment.marqueeText.getIndex()).url;
			DeepLinkHandler.handleUrl(fragment.getActivity(), url);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}
}
