/*
 * Submits an inviter's phone number or invite code for the current user, sent as from_code in a
 * PUT to the user info endpoint. On success it shows a confirm dialog whose button closes the
 * screen.
 */
package com.telvevo.android.mm.ui.me.profile;

import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.Empty;

import java.util.HashMap;
import java.util.Map;

public class PatchInviterApplyActivity extends BaseCMActivity {

    @Override
    public void initViews() {
        setToolbarTitle("补填邀请人申请");
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    }

    public void okButtonOnclick(View view) {
        // The text is trimmed first, so input made only of spaces counts as empty and gets the
        // prompt toast instead of a request.
        String contentStr = ((EditText) findViewById(R.id.feedback_edt)).getEditableText().toString().trim();
        if (contentStr.length() == 0) {
            showToast("请填写邀请人手机或邀请码");
        } else {
            // 提交
            showLoading();
            Map<String, String> params = new HashMap<>(1);
            params.put("from_code", contentStr);
            requestPut("", EndPoint.geUserInfoUrl(App.getUserId()), params, Empty.class);
        }
    }

    @Override
    public void onRequestSuccess(String action, Object data) {
        super.onRequestSuccess(action, data);
        showConfirmDialog("提示", "补填邀请人成功", "确定", new PatchInviterDialogClickListener(this), false);
    }
}
