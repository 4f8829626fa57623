/*
 * On a swipe-to-refresh in the Me tab, turns the spinner on and then calls refreshData.
 */
package com.telvevo.android.mm.ui.tab;

import android.support.v4.widget.SwipeRefreshLayout;

class MeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final MeTabFragment fragment;

	MeRefreshListener(MeTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.refreshLayout.setRefreshing(true);
		fragment.refreshData();
	}
}
