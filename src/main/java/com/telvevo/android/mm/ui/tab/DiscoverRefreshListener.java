/*
 * Pull-to-refresh handler for DiscoverTabFragment. It keeps that fragment's spinner showing and
 * then calls the fragment's loadFeatured(false).
 */
package com.telvevo.android.mm.ui.tab;

import android.support.v4.widget.SwipeRefreshLayout;

class DiscoverRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final DiscoverTabFragment fragment;

    DiscoverRefreshListener(DiscoverTabFragment f) {
        fragment = f;
    }

    @Override
    public void onRefresh() {
        fragment.swipeRefresh.setRefreshing(true);
        fragment.loadFeatured(false);
    }
}
