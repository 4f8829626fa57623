package com.telvevo.android.mm.ui.other;

import android.content.DialogInterface;

import com.telvevo.android.mm.base.ActivityStack;

/**
 * Dialog button handler for LoadingActivity. It calls ActivityStack.exit before it dismisses the
 * dialog.
 */
class LoadingActivityClickListener implements DialogInterface.OnClickListener {

    final LoadingActivity activity;

    LoadingActivityClickListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityStack.getInstance().exit(activity);
        dialog.dismiss();
    }
}
