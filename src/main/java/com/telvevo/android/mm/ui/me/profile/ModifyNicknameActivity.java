/*
 * Edits the nickname. initViews pre-fills the field from the User passed in the intent, and
 * okBtnOnclick rejects empty text with a toast; otherwise it sends the text in a PUT to the user
 * info endpoint. A successful response shows a toast and closes the screen.
 */
package com.telvevo.android.mm.ui.me.profile;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.User;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改昵称
 */
public class ModifyNicknameActivity extends BaseCMActivity {

    private EditText nicknameEdt;

    private User user;

    @Override
    public void initViews() {
        setToolbarTitle("修改昵称");
        // Resize mode shrinks the window for the soft keyboard, keeping the field and button in
        // view.
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;

        nicknameEdt = (EditText) findViewById(R.id.nickname_edt);
        user = (User) getIntent().getSerializableExtra("user");
        if (null != user) {
            nicknameEdt.setText(user.nickname);
        }
    }

    public void okBtnOnclick(View view) {
        // Only an empty string is rejected; a nickname made of spaces passes, because the text is
        // not trimmed here or in submitNickname.
        if (!TextUtils.isEmpty(nicknameEdt.getEditableText().toString())) {
            showLoading();
            submitNickname();
        } else {
            showToast("请填写昵称");
        }
    }

    @Override
    public void onRequestSuccess(String action, Object data) {
        super.onRequestSuccess(action, data);
        showToast("更新完成");
        finish();
    }

    private void submitNickname() {
        Map<String, String> params = new HashMap<>(1);
        params.put("nickname", nicknameEdt.getEditableText().toString());
        requestPut("", EndPoint.geUserInfoUrl(App.getUserId()), params, User.class);
    }

}
