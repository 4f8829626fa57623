/*
 * Click listener that only dismisses the dialog given at construction.
 */
package com.telvevo.android.mm.util;

import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Closes the dialog on click.
 */
class DismissDialogListener implements View.OnClickListener {
	private final AlertDialog dialog;

	DismissDialogListener(AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override public void onClick(View v) {
		dialog.dismiss();
	}
}
