/*
 * Edits the email. initViews pre-fills the field from the User in the intent and wires the button
 * to SetEmailOkListener, and submitEmail sends the field's text in a PUT to the user info
 * endpoint. On success, that text is written into the app-wide user, which is stored again, and
 * the screen closes after a toast.
 */
package com.telvevo.android.mm.ui.me.profile;

import android.view.WindowManager;
import android.widget.Button;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.User;
import com.telvevo.android.mm.widget.ClearEditText;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改邮箱地址
 */
public class SetEmailAddressActivity extends BaseCMActivity {

    /**
     * onRequestSuccess rereads this field's text, so the saved email is whatever the field holds
     * when the response arrives.
     */
    ClearEditText emailEdt;

    private Button emailBtn;

    private User user;

    @Override
    public void initViews() {
        super.initViews();
        setToolbarTitle("修改邮箱");
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;

        emailEdt = (ClearEditText) findViewById(R.id.emailaddress_edt);
        emailBtn = (Button) findViewById(R.id.email_btn);

        user = (User) getIntent().getSerializableExtra("user");
        if (null != user) {
            emailEdt.setText(user.email);
        }

        emailBtn.setOnClickListener(new SetEmailOkListener(this));
    }

    @Override
    public void onRequestSuccess(String action, Object data) {
        super.onRequestSuccess(action, data);
        App.getUser().email = emailEdt.getEditableText().toString();
        App.setUser(App.getUser());
        showToast("更新完成");
        finish();
    }

    final void submitEmail() {
        Map<String, String> params = new HashMap<>(1);
        params.put("email", emailEdt.getEditableText().toString());
        requestPut("", EndPoint.geUserInfoUrl(App.getUserId()), params, User.class);
    }

}
