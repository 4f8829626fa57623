/*
 * Button handler for the dialog shown after too many failed gesture attempts: it dismisses the
 * dialog, then calls resetGesture on the verify activity reached through the owning
 * GestureVerifyListener.
 */
package com.telvevo.android.mm.ui.gesture;

import android.content.DialogInterface;

class ForceLogoutClickListener implements DialogInterface.OnClickListener {
    final GestureVerifyListener owner;
    ForceLogoutClickListener(GestureVerifyListener owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.activity.resetGesture();
    }
}
