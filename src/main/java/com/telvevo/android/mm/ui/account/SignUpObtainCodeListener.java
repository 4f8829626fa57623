/*
 * Forwards clicks on the code view to SignUpActivity.sendSmsCode to request a new SMS code.
 */
package com.telvevo.android.mm.ui.account;

import android.view.View;

class SignUpObtainCodeListener implements View.OnClickListener {

	final SignUpActivity activity;

	SignUpObtainCodeListener(SignUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.sendSmsCode();
	}
}
