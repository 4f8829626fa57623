/*
 * Passes each click on its view to the activity's backButtonOnclick, together with the clicked
 * view.
 */
package com.telvevo.android.mm.base;

import android.view.View;

class BaseCMActivityBackListener implements View.OnClickListener {
    final BaseCMActivity activity;

    BaseCMActivityBackListener(BaseCMActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.backButtonOnclick(v);
    }
}
