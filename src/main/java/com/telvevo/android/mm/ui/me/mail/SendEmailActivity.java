/*
 * First step of emailing a contract: collects and checks an email address, prefilled from the
 * user's profile when one is set, and asks the user to confirm it in a dialog before the ID check
 * screen opens with the order id, email and type from this screen's intent.
 */
package com.telvevo.android.mm.ui.me.mail;

import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.util.EmailUtils;

public class SendEmailActivity extends BaseCMActivity {
    /**
     * Package-visible so SendEmailConfirmListener can forward them.
     */
    String orderId;
    String type;
    private EditText emailEdit;

    @Override
    public void initViews() {
        super.initViews();
        setToolbarTitle("电子合同");
        orderId = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        this.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        emailEdit = (EditText) findViewById(R.id.sendemail_edt);
        if (!TextUtils.isEmpty(App.getUser().email)) {
            emailEdit.setText(App.getUser().email);
        }
    }

    public void sendEmailBtnOnClick(View view) {
        final String email = emailEdit.getText().toString();
        if (TextUtils.isEmpty(email) || !EmailUtils.isValidEmail(email)) {
            showToast("邮箱格式不正确，请重新输入");
            return;
        }
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("合同将发送到" + email + "邮箱，请确认邮箱输入是否正确")
                .setNegativeButton("返回修改", new SendEmailCancelListener(this))
                .setPositiveButton("确认", new SendEmailConfirmListener(this, email))
                .setCancelable(false).create();
        alertDialog.show();
    }
}
