/*
 * Completes registration for App.phoneNumber after InputAccountActivity has already sent the first
 * SMS code. For that reason the countdown starts at once and the code view begins disabled. The
 * register button checks the inputs and posts the account details. On success the user and token
 * are stored as for a login, identity verification opens if there is no payment account number,
 * and a LabelHolder is posted so subscribed screens close. The protocol and privacy links open in
 * CommonWebActivity.
 */
package com.telvevo.android.mm.ui.account;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.holder.LabelHolder;
import com.telvevo.android.mm.model.SmsStatus;
import com.telvevo.android.mm.model.User;
import com.telvevo.android.mm.ui.cpcn.IdentityVerifyActivity;
import com.telvevo.android.mm.ui.other.CommonWebActivity;
import com.telvevo.android.mm.util.AppInfo;
import com.telvevo.android.mm.util.PrefsUtil;
import com.telvevo.android.mm.util.SignUtil;
import com.telvevo.android.mm.vender.AlibabaPushHelper;
import com.telvevo.android.mm.widget.SmsCountdown;
import com.telvevo.framework.util.HttpRequester;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SignUpActivity extends BaseCMActivity implements SmsCountdown.CountdownListener {

	private static final String ACTION_SEND_SMS = "sendsms";
	private static final String ACTION_DO_REGISTER = "doregister";
	private TextView phoneNumberView;
	private EditText verificationCodeEdit;
	private TextView obtainCodeView;
	private EditText passwordEdit;
	private EditText invitorEdit;
	private TextView serviceProtocolView;
	private TextView privateTermView;
	
	/**
	 * Calls back onCountdownFinish, which enables the code view again so a new code can be
	 * requested.
	 */
	private SmsCountdown smsCountdown = new SmsCountdown(this);
	
	@Override
	public void initViews() {
		setToolbarTitle("注册");
		softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
		
		bindViews();
		smsCountdown.start(obtainCodeView);
		showToast("验证码已发送");
	}
	
	private void bindViews() {
		phoneNumberView = (TextView) findViewById(R.id.phonenumber_tev);
		phoneNumberView.setText(App.phoneNumber);
		verificationCodeEdit = (EditText) findViewById(R.id.account_verification_code_edt);
		obtainCodeView = (TextView) findViewById(R.id.account_obtain_code_tev);
		//先不让用户点击获取验证码，sms已经发送
		obtainCodeView.setEnabled(false);
		obtainCodeView.setOnClickListener(new SignUpObtainCodeListener(this));
		serviceProtocolView = (TextView) findViewById(R.id.service_protocol_tev);
		serviceProtocolView.setOnClickListener(new ServiceProtocolClickListener(this));
		privateTermView = (TextView) findViewById(R.id.private_term_tev);
		privateTermView.setOnClickListener(new PrivateTermClickListener(this));
		passwordEdit = (EditText) findViewById(R.id.account_password_edt);
		invitorEdit = (EditText) findViewById(R.id.invitor_edt);
	
	}

	final void openServiceProtocol() {
		Intent serviceProtocol = new Intent(this, CommonWebActivity.class);
		serviceProtocol.putExtra("url", EndPoint.getProtocolPage());
		startActivity(serviceProtocol);
	}
	
	final void openPrivateTerm() {
		Intent privateTerm = new Intent(this, CommonWebActivity.class);
		privateTerm.putExtra("url", EndPoint.getPrivacyPage());
		startActivity(privateTerm);
	}
	
	/**
	 * SignUpObtainCodeListener calls this to request a new code; only the mobile number and its
	 * signature are sent.
	 */
	final void sendSmsCode() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", App.phoneNumber);
		params.put("sign", SignUtil.signMobile(App.phoneNumber));
		
		showLoading();
		requestPost(ACTION_SEND_SMS, EndPoint.getSendSmsUrl(), params, SmsStatus.class);
	}

	public void registerButtonOnclick(View view) {
		// The code and password are required, and the password needs at least six characters, so a
		// five-character entry stops here.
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
		String mobile = "";
		try {
			// The last digits of the number go into the nickname. substring(7) on a number shorter
			// than seven characters throws, which is caught and leaves mobile empty.
			mobile = App.phoneNumber.substring(7);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// With version code 25 and number 12345678901, the nickname is MM258901.
		params.put("nickname","MM"+ AppInfo.getVersionCode(this)+mobile);
		params.put("password", password);
		params.put("phone_number", App.phoneNumber);
		// promotion_code is sent only when the invitor field has text.
		if(!TextUtils.isEmpty(invitorEdit.getEditableText().toString())) {
			params.put("promotion_code", invitorEdit.getEditableText().toString());
		}
		
		String versionName = AppInfo.getVersionName(getApplicationContext());
		// The channel is the part of the version name after the first underscore, so 1.2.0_abc
		// gives abc; without an underscore it is android.
		if(versionName.indexOf("_") == -1) {
			params.put("channel_code", "android");
		} else {
			params.put("channel_code", versionName.substring(versionName.indexOf("_") + 1));
		}
		showLoading();
		requestPost(ACTION_DO_REGISTER, EndPoint.geRegisterUserUrl(), params, User.class);
	}
	
	@Override
	public void onRequestSuccess(String tag, Object response) {
		super.onRequestSuccess(tag, response);
		switch(tag) {
		case ACTION_DO_REGISTER:
			showToast("注册成功");
			handleRegisterSuccess((User) response);
			break;
			
		case ACTION_SEND_SMS:
			smsCountdown.start(obtainCodeView);
			showToast("验证码已发送");
			break;
		}
	}
	
	/**
	 * Stores the session the same way SignInActivity does, but without the gesture-editing step,
	 * then closes this screen after posting the event.
	 */
	private void handleRegisterSuccess(User user) {
		App.saveUser(user);
		App.setLoggedIn(true);
		App.setToken(user.token);
		AlibabaPushHelper.bindAccount(user.username);
		HttpRequester.setAuthToken(user.token);
		PrefsUtil.setSecret(getApplicationContext(), user.token);
		PrefsUtil.saveString(getApplicationContext(), "lastloginuser", user.username);
		if(TextUtils.isEmpty(user.paymentAccountNumber)) {
			goToIdentityVerify();
		}
		EventBus.getDefault().post(new LabelHolder(""));
		finish();
	}
	
	private void goToIdentityVerify() {
		Intent identity = new Intent(this, IdentityVerifyActivity.class);
		startActivity(identity);
	}

	@Override
	public void onCountdownFinish() {
		obtainCodeView.setEnabled(true);
	}
	
}
