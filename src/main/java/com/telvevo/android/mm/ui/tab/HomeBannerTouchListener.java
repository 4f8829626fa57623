/*
 * Turns the home pull-to-refresh off while a finger moves on the banner, and back on when the
 * gesture ends or is cancelled.
 */
package com.telvevo.android.mm.ui.tab;

import android.view.MotionEvent;
import android.view.View;

class HomeBannerTouchListener implements View.OnTouchListener {
	final HomeTabFragment fragment;

	HomeBannerTouchListener(HomeTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Disable pull-to-refresh while the banner is being dragged
		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				fragment.swipeRefresh.setEnabled(false);
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				fragment.swipeRefresh.setEnabled(true);
				break;
		}
		// Returning false leaves the event unconsumed, so the banner still receives it and can
		// scroll.
		return false;
	}
}
