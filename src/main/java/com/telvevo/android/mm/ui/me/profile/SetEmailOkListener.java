/*
 * Checks the email typed into the activity's field when the button is tapped. A non-empty, valid
 * address shows loading and submits it, and anything else shows the same error toast.
 */
package com.telvevo.android.mm.ui.me.profile;

import android.text.TextUtils;
import android.view.View;

import com.telvevo.android.mm.util.EmailUtils;

class SetEmailOkListener implements View.OnClickListener {

	final SetEmailAddressActivity activity;

	SetEmailOkListener(SetEmailAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String emailaddr = activity.emailEdt.getText().toString();
		// Empty input never reaches the validator.
		if (!TextUtils.isEmpty(emailaddr)) {
			boolean isvalid = EmailUtils.isValidEmail(emailaddr);
			if (isvalid) {
				activity.showLoading();
				activity.submitEmail();
			} else {
				activity.showToast("邮箱格式不正确，请重新输入");
			}
		} else {
			activity.showToast("邮箱格式不正确，请重新输入");
		}
	}
}
