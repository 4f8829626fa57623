/*
 * Click listener that dismisses the one dialog passed at construction; it holds no other state.
 */
package com.telvevo.android.mm.util;

import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Closes the dialog on click.
 */
class CloseDialogListener implements View.OnClickListener {

    private final AlertDialog dialog;

    CloseDialogListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
