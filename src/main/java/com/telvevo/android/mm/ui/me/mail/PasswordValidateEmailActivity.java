/*
 * Third step of emailing a contract: the user confirms their account password, then the contract
 * email is requested. Two requests run in sequence under the keys PASSWORD_VALIDATE and
 * EMAIL_VALIDATE: the password is checked by posting it with the username to the sign-in endpoint,
 * and only that request's success sends the order id, email and seller flag to the contract-email
 * endpoint. The loading indicator shown on the button press stays up across both requests and is
 * hidden when the email request ends or either request fails. A successful send shows a dialog
 * whose button returns to the contract list.
 */
package com.telvevo.android.mm.ui.me.mail;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.R;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.model.Empty;
import com.telvevo.android.mm.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class PasswordValidateEmailActivity extends BaseCMActivity {

    public static final String TYPE_BUYER = "0";
    public static final String TYPE_SELLER = "1";

    private static final String PASSWORD_VALIDATE = "password_validate";
    private static final String EMAIL_VALIDATE = "email_validate";

    private EditText passwordEdit;
    private String orderId;
    private String email;
    private String type; // TYPE_BUYER TYPE_SELLER

    @Override
    public void initViews() {
        super.initViews();
        setToolbarTitle("身份验证");
        orderId = getIntent().getStringExtra("id");
        email = getIntent().getStringExtra("email");
        type = getIntent().getStringExtra("type");
        this.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        passwordEdit = (EditText) findViewById(R.id.password_validate_edt);
    }

    public void passwordValidateBtnOnClick(View v) {
        String password = passwordEdit.getEditableText().toString();
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return;
        }
        showLoading();
        Map<String, String> param = new HashMap<>();
        param.put("username", App.getUser().username);
        param.put("password", password);
        requestPost(PASSWORD_VALIDATE, EndPoint.getSigninUrl(), param, Empty.class);
    }

    @Override
    public void onRequestSuccess(String requestKey, Object result) {
        // Request keys other than the two below are ignored here.
        switch (requestKey) {
            case EMAIL_VALIDATE:
                hideLoading();
                showConfirmDialog("", "邮件已经发送到您的邮箱，请注意查收", "确定", new PasswordEmailDialogListener(this), false);
                break;
            case PASSWORD_VALIDATE:
                Logger.debug("send mail -> id:" + orderId + ";email:" + email);
                Map<String, Object> param = new HashMap<String, Object>();
                param.put("email", email);
                param.put("order_id", orderId);
                // Only TYPE_SELLER adds seller=1; a null or any other type, TYPE_BUYER included,
                // sends no seller field and is logged as buyer.
                if (type != null && TYPE_SELLER.equals(type)) {
                    param.put("seller", 1);
                    Logger.debug("type is seller");
                } else {
                    Logger.debug("type is buyer");
                }
                requestPost(EMAIL_VALIDATE, EndPoint.getSendContractEmailUrl(), param, Empty.class);
                break;
        }
    }

    @Override
    public void onRequestFailure(String requestKey, String errorMsg) {
        Logger.debug("request failure.");
        if (PASSWORD_VALIDATE.equals(requestKey)) {
            // Only the exact network-failure message is passed through; any other failure of the
            // sign-in request is reported as a wrong password.
            if ("网络连接失败，请稍后再试。".equals(errorMsg))
                showToast(errorMsg);
            else
                showToast("密码错误");
            hideLoading();
        } else if (EMAIL_VALIDATE.equals(requestKey)) {
            showToast("发送邮件失败，请稍后再试");
            hideLoading();
        } else {
            super.onRequestFailure(requestKey, errorMsg);
        }
    }
}
