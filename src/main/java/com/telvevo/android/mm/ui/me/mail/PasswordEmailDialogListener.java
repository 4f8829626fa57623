package com.telvevo.android.mm.ui.me.mail;

import android.content.DialogInterface;
import android.content.Intent;

import com.telvevo.android.mm.ui.me.invest.InvestContractListActivity;

class PasswordEmailDialogListener implements DialogInterface.OnClickListener {
    final PasswordValidateEmailActivity activity;

    PasswordEmailDialogListener(PasswordValidateEmailActivity passwordValidateEmailActivity) {
        activity = passwordValidateEmailActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent i = new Intent(activity, InvestContractListActivity.class);
        // If the contract list is already in the task, CLEAR_TOP returns to it and closes the
        // email, ID and password screens above it; SINGLE_TOP keeps it, with its contracts,
        // instead of starting it again without them.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(i);
    }
}
