/*
 * Handles the confirm button of the inviter success dialog: it dismisses the dialog and then
 * finishes PatchInviterApplyActivity.
 */
package com.telvevo.android.mm.ui.me.profile;

import android.content.DialogInterface;

class PatchInviterDialogClickListener implements DialogInterface.OnClickListener {

    private final PatchInviterApplyActivity activity;

    PatchInviterDialogClickListener(PatchInviterApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }

}
