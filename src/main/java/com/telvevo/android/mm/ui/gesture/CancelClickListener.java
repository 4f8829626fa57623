/*
 * Cancel button handler that calls the edit activity's exitAndClose, the same path the back key
 * takes.
 */
package com.telvevo.android.mm.ui.gesture;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final GestureEditActivity activity;

    CancelClickListener(GestureEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitAndClose();
    }
}
