/*
 * Forwards clicks to SignUpActivity.openServiceProtocol, which opens the protocol page in
 * CommonWebActivity.
 */
package com.telvevo.android.mm.ui.account;

import android.view.View;

class ServiceProtocolClickListener implements View.OnClickListener {
	final SignUpActivity activity;

	ServiceProtocolClickListener(SignUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openServiceProtocol();
	}

}
