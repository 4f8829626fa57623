/*
 * Pull-to-refresh listener that reloads the activity's data through its loadData method each time
 * the user pulls the layout down.
 */
package com.telvevo.android.mm.base;

import android.support.v4.widget.SwipeRefreshLayout;

class BaseCMActivityRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final BaseCMActivity activity;

    BaseCMActivityRefreshListener(BaseCMActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // The request callbacks stop the spinner.
        activity.loadData();
    }
}
