/*
 * Screen for setting a new login password. The two entries must match and be at least six
 * characters long before the new password is sent by PUT to the current user's password endpoint,
 * and a success toast then closes the screen. The ok button is wired in code through
 * ModifyPasswordOkListener, which calls okButtonOnclick.
 */
package com.telvevo.android.mm.ui.me.setting;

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

public class ModifyPasswordActivity extends BaseCMActivity {
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    private Button okButton;

    @Override
    public void initViews() {
        setToolbarTitle("修改登录密码");
        // Requests resize mode through the inherited softInputMode field, so the window resizes
        // when the keyboard opens.
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        newPasswordEdit = (EditText) findViewById(R.id.account_login_password_new_1);
        confirmPasswordEdit = (EditText) findViewById(R.id.account_login_password_new_2);
        okButton = (Button) findViewById(R.id.ok_btn);

        okButton.setOnClickListener(new ModifyPasswordOkListener(this));

    }

    public void okButtonOnclick(View view) {
        String newPassword = newPasswordEdit.getEditableText()
                .toString();
        String confirmPassword = confirmPasswordEdit.getEditableText()
                .toString();

        if (!TextUtils.isEmpty(newPassword) && !TextUtils.isEmpty(confirmPassword)) {
            // The mismatch check runs before the length check: "abc" and "abd" report a mismatch,
            // while "abc" and "abc" report the six-character minimum.
            if (!newPassword.equals(confirmPassword)) {
                showToast("两次输入不一致");
            } else {
                // length() counts UTF-16 units, so six units is the shortest password accepted.
                if (newPassword.length() < 6) {
                    showToast("密码至少六位");
                } else {
                    showLoading();
                    final String url = EndPoint.getModifyPasswordUrl(App.getUserId());
                    final Map params = new HashMap();
                    params.put("password", newPassword);
                    // Only the new password is sent; the endpoint is chosen by App.getUserId().
                    requestPut("", url, params, Empty.class);
                }
            }
        } else {
            showToast("请输入密码");
        }
    }

    @Override
    public void onRequestSuccess(String tag, Object object) {
        super.onRequestSuccess(tag, object);
        Logger.debug("modifypwd request success.");
        hideLoading();
        showToast("修改密码成功");
        finish();
    }

}
