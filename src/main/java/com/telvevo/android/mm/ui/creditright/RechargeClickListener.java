/*
 * Recharge-button handler that opens recharge verification for the shortfall between the credit's
 * price and the available balance.
 */
package com.telvevo.android.mm.ui.creditright;

import android.view.View;

class RechargeClickListener implements View.OnClickListener {
	final CreditRightDetailActivity activity;
	
	RechargeClickListener(CreditRightDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The balance is non-null here because the recharge dialog is only shown after the balance
		// has loaded.
		activity.openRechargeVerify(activity.credit.gross - activity.balance.available_balance);
		activity.rechargeDialog.dismiss();
	}
}
