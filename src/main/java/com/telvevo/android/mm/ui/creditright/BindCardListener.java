/*
 * Dialog click handler that opens the bank-card binding page in the detail activity and then
 * dismisses the dialog.
 */
package com.telvevo.android.mm.ui.creditright;

import android.content.DialogInterface;

class BindCardListener implements DialogInterface.OnClickListener {
	final CreditRightDetailActivity activity;
	
	BindCardListener(CreditRightDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.openCpcnPage();
		dialog.dismiss();
	}
}
