/*
 * Second step of emailing a contract: the user re-enters their ID card number, which is
 * format-checked locally and then posted to the server; on success the password step opens with
 * the order id, email and optional type this screen received. The field is typed on an in-app
 * number keyboard instead of the system one. The three keyboard listeners and the text watcher
 * reach this activity's package-visible fields idNumberEdit and keyboardContainer to bind, show
 * and hide that keyboard, so setupKeyboard must run after those views are found.
 */
package com.telvevo.android.mm.ui.me.mail;

import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.R;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.model.Empty;
import com.telvevo.android.mm.util.IdCardValidator;
import com.telvevo.android.mm.util.NumberKeyboard;
import com.telvevo.android.mm.util.StringMaskUtils;
import com.telvevo.android.mm.widget.ClearEditText;

import java.util.HashMap;
import java.util.Map;

public class IDValidateEmailActivity extends BaseCMActivity {
    View keyboardContainer;
    ClearEditText idNumberEdit;
    private String id;
    private String email;
    private String type;
    private TextView nameView;
    private KeyboardView keyboardView;

    @Override
    public void initViews() {
        super.initViews();
        setToolbarTitle("身份验证");
        id = getIntent().getStringExtra("id");
        email = getIntent().getStringExtra("email");
        type = getIntent().getStringExtra("type");
        nameView = (TextView) findViewById(R.id.idcard_name_tev);
        idNumberEdit = (ClearEditText) findViewById(R.id.id_number_edt);
        keyboardContainer = findViewById(R.id.soft_keyboard_view);
        keyboardView = (KeyboardView) findViewById(R.id.keyboard_view);

        // Shows the logged-in user's name in masked form above the ID field.
        nameView.setText(StringMaskUtils.maskName(App.getUser().name));
        setupKeyboard();
    }

    public void setupKeyboard() {
        NumberKeyboard keyboardHelper = new NumberKeyboard(this, getApplicationContext());
        keyboardHelper.setCloseCallback(new KeyboardHideListener(this));
        idNumberEdit.setOnClickListener(new KeyboardClickListener(this, keyboardHelper));
        idNumberEdit.setOnFocusChangeListener(new KeyboardFocusListener(this, keyboardHelper));
        idNumberEdit.addTextChangedListener(new IdNumberTextWatcher(this));
    }

    @Override
    public void onBackPressed() {
        // Back first closes the custom keyboard if it is open; only a press with the keyboard
        // hidden leaves the screen.
        if (keyboardContainer.getVisibility() == View.VISIBLE) {
            keyboardContainer.setVisibility(View.GONE);
        } else
            super.onBackPressed();
    }

    public void confirmBtnOnClick(View view) {
        String idNumber = idNumberEdit.getText().toString();
        if (!IdCardValidator.isValidIdCard(idNumber) || TextUtils.isEmpty(idNumber)) {
            showToast("身份证号码格式不正确，请重新输入");
            return;
        }
        showLoading();
        Map<String, String> param = new HashMap(1);
        param.put("id_card_number", idNumber);
        // The request key is empty because this screen sends only one kind of request, so
        // onRequestSuccess does not check the key.
        requestPost("", EndPoint.getEmailValidateIdcardUrl(App.getUserId()), param, Empty.class);
    }

    @Override
    public void onRequestSuccess(String requestKey, Object result) {
        super.onRequestSuccess(requestKey, result);
        Intent i = new Intent(this, PasswordValidateEmailActivity.class);
        i.putExtra("id", this.id);
        i.putExtra("email", email);
        // type is forwarded only when present; the password step logs a missing type as buyer and
        // adds no seller field.
        if (type != null) {
            i.putExtra("type", type);
        }
        this.startActivity(i);
    }
}
