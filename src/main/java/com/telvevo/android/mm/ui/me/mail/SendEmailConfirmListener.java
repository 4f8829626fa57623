/*
 * Opens the ID check step when the user confirms the address, passing along the order id and the
 * optional type from the email screen.
 */
package com.telvevo.android.mm.ui.me.mail;

import android.content.DialogInterface;
import android.content.Intent;

class SendEmailConfirmListener implements DialogInterface.OnClickListener {

    final SendEmailActivity activity;
    /**
     * The address that was checked when the dialog was built, not reread from the field.
     */
    private final String email;

    SendEmailConfirmListener(SendEmailActivity sendEmailActivity, String email) {
        activity = sendEmailActivity;
        this.email = email;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent i = new Intent(activity, IDValidateEmailActivity.class);
        i.putExtra("id", activity.orderId);
        i.putExtra("email", email);
        if (activity.type != null) {
            i.putExtra("type", activity.type);
        }
        activity.startActivity(i);
    }
}
