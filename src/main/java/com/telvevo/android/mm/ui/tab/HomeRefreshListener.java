/*
 * On a swipe-to-refresh, turns the spinner on explicitly and reloads the home data with
 * loadData(false).
 */
package com.telvevo.android.mm.ui.tab;

import android.support.v4.widget.SwipeRefreshLayout;

class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final HomeTabFragment fragment;

	HomeRefreshListener(HomeTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.swipeRefresh.setRefreshing(true);
		fragment.loadData(false);
	}
}
