/*
 * Lets the user submit a redeem code: submitButtonOnclick posts the typed code, and
 * onRequestSuccess clears the field and shows a success toast.
 */
package com.telvevo.android.mm.ui.me.coupon;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.Empty;

import java.util.HashMap;
import java.util.Map;

public class RedeemCodeActivity extends BaseCMActivity {

    private EditText codeEditText;

    @Override
    public void initViews() {
        setToolbarTitle("兑换码");

        codeEditText = (EditText) findViewById(R.id.exchangecoupon_edt);
    }

    @Override
    public void onRequestSuccess(String tag, Object result) {
        super.onRequestSuccess(tag, result);
        codeEditText.setText("");

        showToast("领取成功");

    }

    /**
     * The field text is sent untrimmed: an empty field only shows a toast, but a code made of
     * spaces passes the check and is posted.
     */
    public void submitButtonOnclick(View view) {
        String code = codeEditText.getEditableText().toString();
        if (TextUtils.isEmpty(code)) {
            showToast("请填写兑换码");
        } else {

            showLoading();

            // A one-entry map holding the code, posted with an empty tag and an Empty result type.
            Map<String, Object> params = new HashMap<String, Object>(1);
            params.put("code", code);
            requestPost("", EndPoint.getRedeemCodeUrl(), params, Empty.class);

        }
    }
}
