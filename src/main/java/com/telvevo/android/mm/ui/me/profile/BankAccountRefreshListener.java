/*
 * On a swipe-to-refresh gesture, turns the fragment's refresh spinner on and asks it to reload the
 * balance, passing false to loadBalance.
 */
package com.telvevo.android.mm.ui.me.profile;

import android.support.v4.widget.SwipeRefreshLayout;

class BankAccountRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final BankAccountFragment fragment;

    BankAccountRefreshListener(BankAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.swipeRefreshLayout.setRefreshing(true);
        fragment.loadBalance(false);
    }
}
