package com.telvevo.android.mm.ui.product;

import android.content.DialogInterface;

/**
 * Carries the alarm time chosen when the dialog was built through to the alarm.
 */
class ProductDetailConfirmListener implements DialogInterface.OnClickListener {

	final ProductDetailActivity activity;
	private final long alarmTimeMillis;

	ProductDetailConfirmListener(ProductDetailActivity activity, long alarmTimeMillis) {
		this.activity = activity;
		this.alarmTimeMillis = alarmTimeMillis;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is closed before the alarm is scheduled.
		dialog.dismiss();
		activity.scheduleAlarm(alarmTimeMillis);
	}

}
