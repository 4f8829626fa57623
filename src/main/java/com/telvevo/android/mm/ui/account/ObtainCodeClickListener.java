/*
 * Forwards clicks on the code view to ForgotPasswordActivity.sendVerificationCode, which posts the
 * SMS request.
 */
package com.telvevo.android.mm.ui.account;

import android.view.View;

class ObtainCodeClickListener implements View.OnClickListener {
	final ForgotPasswordActivity activity;

	ObtainCodeClickListener(ForgotPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendVerificationCode();
	}
}
