/*
 * Dialog click handler for the cancel button of the bind-card prompt; it only dismisses the
 * dialog.
 */
package com.telvevo.android.mm.ui.creditright;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final CreditRightDetailActivity activity;

	CancelDialogListener(CreditRightDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
