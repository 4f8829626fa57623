/*
 * Asks for a phone number and chooses between sign-in and sign-up. okBtnOnClick checks the number
 * and sends a GET to the is-registered endpoint. A positive code opens SignInActivity; otherwise
 * an SMS code is posted, and its success opens SignUpActivity. The number is kept in
 * App.phoneNumber for those screens. A LabelHolder event, which sign-in and sign-up post on
 * success, closes this screen.
 */
package com.telvevo.android.mm.ui.account;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.holder.LabelHolder;
import com.telvevo.android.mm.model.PairModel;
import com.telvevo.android.mm.model.SmsStatus;
import com.telvevo.android.mm.util.PhoneUtil;
import com.telvevo.android.mm.util.SignUtil;
import com.telvevo.android.mm.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InputAccountActivity extends BaseCMActivity {

	private static final String ACTION_SEND_SMS = "sendsms";
	private static final String ACTION_CHECK_REGISTER = "checkregister";
	private EditText phoneEdit;
	
	@Override
	public void initViews() {
		setToolbarTitle("手机号码");
		softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
		
		phoneEdit = (EditText) findViewById(R.id.usernameEdt);
		// A number passed in the phonenumber extra is pre-filled; an empty or missing extra leaves
		// the field blank.
		String preFillPhone = getIntent().getStringExtra("phonenumber");
		if(!TextUtils.isEmpty(preFillPhone)) {
			phoneEdit.setText(preFillPhone);
		}
		// Paired with the unregister in onDestroy, so the bus drops this activity once it is
		// destroyed.
		EventBus.getDefault().register(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventBus(LabelHolder o) {
		Logger.debug("event -> LoginSuccessEvent");
		finish();
	}
	
	public void okBtnOnClick(View view) {
		String phone = phoneEdit.getEditableText().toString();
		if(TextUtils.isEmpty(phone)) {
			showToast("请输入手机号码");
			return;
		}
		if(!PhoneUtil.isValidPhone(phone)) {
			showToast("请输入正确的手机号码");
			return;
		}
		showLoading();
		// The number goes out as the username query parameter, for example ?username=12345678901.
		requestGet(ACTION_CHECK_REGISTER, EndPoint.getIsRegisteredUrl() + "?username=" + phone, PairModel.class);
	}
	
	@Override
	public void onRequestSuccess(String tag, Object response) {
		switch(tag) {
		
		case ACTION_CHECK_REGISTER:
			App.phoneNumber = phoneEdit.getEditableText().toString();
			PairModel pm = (PairModel) response;
			// When the SMS request follows, the loading indicator stays up and is hidden only
			// after that request succeeds.
			if(pm.code > 0) {
				hideLoading();
				goToSignIn();
			} else {
				sendSmsCode();
			}
			break;
			
		case ACTION_SEND_SMS:
			hideLoading();
			goToSignUp();
			break;
		}
	}
	
	private void goToSignIn() {
		Intent signin = new Intent(this, SignInActivity.class);
		// Marks the source so SignInActivity leaves out its switch-account menu item.
		signin.putExtra("sourceact", "inputaccount");
		startActivity(signin);
	}
	
	private void goToSignUp() {
		Intent signup = new Intent(this, SignUpActivity.class);
		startActivity(signup);
	}
	
	private void sendSmsCode() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", App.phoneNumber);
		params.put("sign", SignUtil.signMobile(App.phoneNumber));
		
		requestPost(ACTION_SEND_SMS, EndPoint.getSendSmsUrl(), params, SmsStatus.class);
	}
}
