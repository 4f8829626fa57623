package com.telvevo.android.mm.ui.product;

import android.content.DialogInterface;

/**
 * Carries the amount chosen when the dialog was built through to the alarm.
 */
class ProductDetailConfirmListener implements DialogInterface.OnClickListener {

	final ProductDetailActivity activity;
	private final long amount;

	ProductDetailConfirmListener(ProductDetailActivity activity, long amount) {
		this.activity = activity;
		this.amount = amount;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is closed before the alarm is scheduled.
		dialog.dismiss();
		activity.scheduleAlarm(amount);
	}

}
