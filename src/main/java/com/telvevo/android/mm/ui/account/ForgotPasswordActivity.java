/*
 * Resets the password for the number held in App.phoneNumber. Tapping the code view posts an SMS
 * request; when it succeeds, the countdown starts on that view, and onCountdownFinish enables it
 * again. The reset button checks the inputs and sends a PUT, and success closes the screen.
 * onRequestSuccess tells the two requests apart by their tags.
 */
package com.telvevo.android.mm.ui.account;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.SmsStatus;
import com.telvevo.android.mm.model.User;
import com.telvevo.android.mm.util.SignUtil;
import com.telvevo.android.mm.widget.SmsCountdown;

import java.util.HashMap;
import java.util.Map;

public class ForgotPasswordActivity extends BaseCMActivity implements SmsCountdown.CountdownListener {

	private static final String ACTION_SEND_SMS = "sendsms";
	private static final String ACTION_RESET_PWD = "resetpwd";
	private TextView phoneNumberView;
	private EditText verificationCodeEdit;
	private TextView obtainCodeView;
	private EditText passwordEdit;
	
	/**
	 * Built with this activity as its listener, so onCountdownFinish below is called when the
	 * countdown ends.
	 */
	private SmsCountdown smsCountdown = new SmsCountdown(this);
	
	@Override
	public void initViews() {
		setToolbarTitle("重置密码");
		// Resize mode keeps the input fields visible above the soft keyboard.
		softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
		bindViews();
	}
	
	private void bindViews() {
		phoneNumberView = (TextView) findViewById(R.id.phonenumber_tev);
		verificationCodeEdit = (EditText) findViewById(R.id.account_verification_code_edt);
		obtainCodeView = (TextView) findViewById(R.id.account_obtain_code_tev);
		obtainCodeView.setOnClickListener(new ObtainCodeClickListener(this));
		passwordEdit = (EditText) findViewById(R.id.account_password_edt);
		phoneNumberView.setText(App.phoneNumber);
	}
	
	final void sendVerificationCode() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", App.phoneNumber);
		// Type f is also part of the signed text, so the sign value covers both the mobile number
		// and the type.
		params.put("type", "f");
		params.put("sign", SignUtil.signMobileWithExtra(App.phoneNumber, "type=f"));
		
		showLoading();
		requestPost(ACTION_SEND_SMS, EndPoint.getSendSmsUrl(), params, SmsStatus.class);
	}

	public void resetPwdButtonOnclick(View view) {
		// Both fields must be non-empty and the password must be at least six characters long. A
		// five-character password, for example, is rejected with a toast and nothing is sent.
		if (TextUtils.isEmpty(verificationCodeEdit.getEditableText().toString()) ||
				TextUtils.isEmpty(passwordEdit.getEditableText().toString())) {
			showToast("请输入完整信息");
			return;
		}
		String password = passwordEdit.getEditableText().toString();
		if(password.length() < 6) {
			showToast("密码至少六位");
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("code", verificationCodeEdit.getEditableText().toString());
		params.put("username", App.phoneNumber);
		params.put("password", password);
		showLoading();
		requestPut(ACTION_RESET_PWD, EndPoint.geResetPwdUrl(), params, User.class);
	}
	
	@Override
	public void onRequestSuccess(String tag, Object response) {
		super.onRequestSuccess(tag, response);
		// The tags match the constants passed to requestPost and requestPut; any other tag falls
		// through.
		switch(tag) {
		case ACTION_RESET_PWD:
			showToast("重置密码成功");
			finish();
			break;
		case ACTION_SEND_SMS:
			smsCountdown.start(obtainCodeView);
			showToast("验证码已发送");
			break;
		}
	}

	@Override
	public void onCountdownFinish() {
		obtainCodeView.setEnabled(true);
	}
}
