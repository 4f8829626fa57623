/*
 * Checks the old password before a password change. It posts the current username and the entered
 * password to the sign-in endpoint. A success opens ModifyPasswordActivity and a failure shows a
 * toast. The ok button is wired through ValidatePasswordOkListener.
 */
package com.telvevo.android.mm.ui.me.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.Empty;
import com.telvevo.android.mm.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class ValidatePasswordActivity extends BaseCMActivity {
    private EditText oldPasswordEdit;
    private Button okButton;

    @Override
    public void initViews() {
        setToolbarTitle("输入原密码");
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        oldPasswordEdit = (EditText) findViewById(R.id.account_login_password_old);
        okButton = (Button) findViewById(R.id.ok_btn);

        okButton.setOnClickListener(new ValidatePasswordOkListener(this));
    }

    public void okButtonOnclick(View view) {
        String oldPassword = oldPasswordEdit.getEditableText()
                .toString();

        if (TextUtils.isEmpty(oldPassword)) {
            showToast("请输入原密码");
        } else {
            showLoading();
            // A sign-in request serves as the password check, and its response is parsed as Empty,
            // so only success or failure matters.
            final String url = EndPoint.getSigninUrl();
            final Map params = new HashMap();
            params.put("username", App.getUser().username);
            params.put("password", oldPassword);
            requestPost("", url, params, Empty.class);
        }
    }

    @Override
    public void onRequestSuccess(String tag, Object object) {
        super.onRequestSuccess(tag, object);
        startActivity(new Intent(this, ModifyPasswordActivity.class));
        // Finishing here keeps this step out of the back stack behind the new-password screen.
        finish();
    }

    @Override
    public void onRequestFailure(String tag, String desc) {
        Logger.debug("request failure.");
        // Only that exact message is shown as-is; every other failure description is replaced by
        // the fixed password toast.
        if ("网络连接失败，请稍后再试。".equals(desc)) {
            showToast(desc);
        } else showToast("密码错误");

        hideLoading();
    }
}
