/*
 * Closes the feedback confirmation dialog and then finishes the feedback activity, whichever
 * dialog button was pressed.
 */
package com.telvevo.android.mm.ui.me.setting;

import android.content.DialogInterface;

class FeedbackDismissListener implements DialogInterface.OnClickListener {
    final FeedbackActivity activity;

    FeedbackDismissListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
