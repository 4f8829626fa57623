/*
 * Closes the email confirmation dialog and leaves the typed address in place so the user can
 * correct it.
 */
package com.telvevo.android.mm.ui.me.mail;

import android.content.DialogInterface;

class SendEmailCancelListener implements DialogInterface.OnClickListener {
    final SendEmailActivity activity;

    SendEmailCancelListener(SendEmailActivity sendEmailActivity) {
        activity = sendEmailActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
