/*
 * Signs in the number held in App.phoneNumber with a password. A successful login stores the user
 * and token in App, HttpRequester and preferences, and binds the push account. It may then open
 * identity verification and gesture editing. Finally it posts a LabelHolder so subscribed screens,
 * such as InputAccountActivity, close along with this one.
 */
package com.telvevo.android.mm.ui.account;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.holder.LabelHolder;
import com.telvevo.android.mm.model.User;
import com.telvevo.android.mm.ui.cpcn.IdentityVerifyActivity;
import com.telvevo.android.mm.ui.gesture.GestureEditActivity;
import com.telvevo.android.mm.util.Logger;
import com.telvevo.android.mm.util.PrefsUtil;
import com.telvevo.android.mm.vender.AlibabaPushHelper;
import com.telvevo.framework.util.HttpRequester;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignInActivity extends BaseCMActivity {

	private TextView phoneNumberView;
	private EditText passwordEdit;
	
	/**
	 * Holds the sourceact extra; "inputaccount" means this screen was opened from
	 * InputAccountActivity.
	 */
	private String sourceAct;
	
	@Override
	public void initViews() {
		setToolbarTitle("登录");
		softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
		
		sourceAct = getIntent().getStringExtra("sourceact");
		
		phoneNumberView = (TextView) findViewById(R.id.phonenumber_tev);
		passwordEdit = (EditText) findViewById(R.id.passwordEdt);
		EventBus.getDefault().register(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Read again on every resume, so the shown number follows App.phoneNumber, which
		// InputAccountActivity sets when the account is switched.
		phoneNumberView.setText(App.phoneNumber);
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
	
	public void loginBtnOnClick(View view) {
		String password = passwordEdit.getEditableText().toString();
		if(TextUtils.isEmpty(password)) {
			showToast("请输入密码");
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("username", App.phoneNumber);
		params.put("password", password);
		showLoadingWithMessage("登录中...");
		// The empty tag works because onRequestSuccess below treats every response as the login
		// User.
		requestPost("", EndPoint.getSigninUrl(), params, User.class);
	}
	
	@Override
	public void onRequestSuccess(String tag, Object response) {
		super.onRequestSuccess(tag, response);
		User user = (User) response;
		Logger.debug("id:" + user.id + "; username:" + user.username + "; phone:" + user.phoneNumber + "; paymentAccountNumber:" + user.paymentAccountNumber);
		handleLoginSuccess(user);
	}
	
	private void handleLoginSuccess(User user) {
		App.saveUser(user);
		App.setLoggedIn(true);
		App.setToken(user.token);
		AlibabaPushHelper.bindAccount(user.username);
		HttpRequester.setAuthToken(user.token);
		PrefsUtil.setSecret(getApplicationContext(), user.token);
		PrefsUtil.saveString(getApplicationContext(), "lastloginuser", user.username);
		// Both follow-up screens can start one after the other: identity verification when there
		// is no payment account number, and gesture editing when hasLastForgetPassword is true.
		if(TextUtils.isEmpty(user.paymentAccountNumber)) {
			goToIdentityVerify();
		}
		if(PrefsUtil.hasLastForgetPassword(this)) {
			goToGestureEdit();
		}
		// Posted before finish so other screens subscribed to LabelHolder close as well.
		EventBus.getDefault().post(new LabelHolder(""));
		finish();
	}
	
	private void goToIdentityVerify() {
		Intent identity = new Intent(this, IdentityVerifyActivity.class);
		startActivity(identity);
	}
	
	private void goToGestureEdit() {
		Intent gesture = new Intent(this, GestureEditActivity.class);
		startActivity(gesture);
	}
	
	public void forgotPasswordButtonOnclick(View view) {
		Intent forgotPassword = new Intent(this, ForgotPasswordActivity.class);
		startActivity(forgotPassword);
	}
	
	private void goToInputAccount() {
		Intent inputAccount = new Intent(this, InputAccountActivity.class);
		startActivity(inputAccount);
	}
	
		
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The switch-account item, id 1, is added only when the screen was not opened from
		// InputAccountActivity; onOptionsItemSelected maps id 1 back to that screen.
		if(!"inputaccount".equals(sourceAct)) {
			menu.add(Menu.NONE, 1, Menu.NONE, "切换账号").setTitle("切换账号")
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 1) {
			goToInputAccount();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	
}
