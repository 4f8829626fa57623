/*
 * Handles pull-to-refresh on a list fragment by resetting the fragment's adapter to page one and
 * then reloading.
 */
package com.telvevo.android.mm.base;

import android.support.v4.widget.SwipeRefreshLayout;

class BaseCMListFragmentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final BaseCMListFragment fragment;

    BaseCMListFragmentRefreshListener(BaseCMListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Back to the first page, as onResume does.
        fragment.adapter.setPage(1);
        // The reload runs after the page reset, so it fetches page one instead of the page that
        // was loaded last.
        fragment.reload();
    }
}
