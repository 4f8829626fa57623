/*
 * Dialog button handler that dismisses the dialog and then calls resetGesture on the gesture
 * verify activity it was created with.
 */
package com.telvevo.android.mm.ui.gesture;

import android.content.DialogInterface;

class LogoutClickListener implements DialogInterface.OnClickListener {
    final GestureVerifyActivity activity;
    LogoutClickListener(GestureVerifyActivity gestureVerifyActivity) {
        activity = gestureVerifyActivity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.resetGesture();
    }
}
