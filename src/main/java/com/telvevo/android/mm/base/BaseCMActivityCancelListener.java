/*
 * Finishes the given activity on any click; the clicked view is not used.
 */
package com.telvevo.android.mm.base;

import android.view.View;

class BaseCMActivityCancelListener implements View.OnClickListener {
    final BaseCMActivity activity;

    BaseCMActivityCancelListener(BaseCMActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
