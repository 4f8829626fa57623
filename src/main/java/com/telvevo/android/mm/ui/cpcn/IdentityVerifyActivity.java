/*
 * Collects a name and ID card number for opening an account, with the ID field typed on an in-app
 * number keyboard instead of the system one. initViews finds the views and wires one shared
 * NumberKeyboard to the ID field's click and focus listeners, and adds a text watcher to the
 * field. The open button validates the input locally and then sends a GET keyed by
 * VALIDATE_ID_CARD_TAG. When that request succeeds, the stored name and number build the URL of
 * the account-opening web page, which replaces this screen.
 */
package com.telvevo.android.mm.ui.cpcn;

import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.User;
import com.telvevo.android.mm.util.IdCardValidator;
import com.telvevo.android.mm.util.Logger;
import com.telvevo.android.mm.util.NumberKeyboard;
import com.telvevo.android.mm.widget.ClearEditText;

public class IdentityVerifyActivity extends BaseCMActivity {
  private static final String VALIDATE_ID_CARD_TAG = "validateidcard";
  private EditText nameEdt;
  /**
   * idCardEdt and keyboardContainer are package-visible because the keyboard listeners in this
   * package bind, focus, show and hide them directly.
   */
  ClearEditText idCardEdt;
  View keyboardContainer;
  private KeyboardView keyboardView;

  private String name;
  private String idCard;

  @Override
  public void initViews() {
    this.navigationMode = MODE_CANCEL;
    setToolbarTitle("银行存管开户");
    this.nameEdt = (EditText) findViewById(R.id.name_edt);
    this.idCardEdt = (ClearEditText) findViewById(R.id.idcard_edt);
    this.keyboardContainer = findViewById(R.id.soft_keyboard_view);
    this.keyboardView = (KeyboardView) findViewById(R.id.keyboard_view);
    bindListeners();
  }

  /**
   * The click and focus listeners share one NumberKeyboard, so both bind the same instance to the
   * ID field; the close callback hides the container when that keyboard closes.
   */
  public void bindListeners() {
    final NumberKeyboard keyboardHelper = new NumberKeyboard(this, getApplicationContext());
    keyboardHelper.setCloseCallback(new IdentityKeyboardCallback(this));
    this.idCardEdt.setOnClickListener(new ShowKeyboardClickListener(this, keyboardHelper));
    this.idCardEdt.setOnFocusChangeListener(new IdentityFocusChangeListener(this, keyboardHelper));
    this.idCardEdt.addTextChangedListener(new IdCardTextWatcher(this));
  }

  @Override
  public void onBackPressed() {
    // Back first dismisses a visible custom keyboard; a press made while the keyboard is hidden
    // reaches the normal back handling.
    if (keyboardContainer.getVisibility() == View.VISIBLE) {
      keyboardContainer.setVisibility(View.GONE);
    } else {
      super.onBackPressed();
    }
  }

  /**
   * 点击了开户按钮
   *
   * @param view
   */
  public void btnOnclick(View view) {
    // Kept in fields because openCpcnWebPage runs later, from the request callback, and needs the
    // same values.
    this.name = this.nameEdt.getEditableText().toString();
    this.idCard = this.idCardEdt.getEditableText().toString();

    if (TextUtils.isEmpty(this.name) || TextUtils.isEmpty(this.idCard)) {
      showToast("请将信息填写完整");
      return;
    }

    if (!IdCardValidator.isValidIdCard(this.idCard)) {
      showToast("身份证号码不正确，请再次检查");
      return;
    }

    // Checked after isValidIdCard, so a 15-character number the validator accepts gets this
    // message, while an invalid one gets the earlier message.
    if (this.idCard.length() == 15) {
      showToast("目前不支持15位身份证");
      return;
    }

    // 开户逻辑
    startValidation(this.idCard);
  }

  private void startValidation(String idcard) {
    // Loading is shown here and hidden in onRequestSuccess when the tag matches.
    showLoading();
    requestGet(VALIDATE_ID_CARD_TAG, EndPoint.getValidateIdcardUrl(idcard), User.class);
  }

  @Override
  public void onRequestSuccess(String tag, Object data) {
    // Other tags are ignored, so only the validation response leads on to the web page.
    switch (tag) {
      case VALIDATE_ID_CARD_TAG:
        Logger.debug("validate idcard success");
        hideLoading();
        openCpcnWebPage();
        break;

      default:
        break;

    }
  }

  private void openCpcnWebPage() {
    Intent intent = new Intent(IdentityVerifyActivity.this, CPCNWrapperActivity.class);
    // The URL combines the logged-in user's phone number with the name and ID number saved by
    // btnOnclick; finish removes this screen so back does not return to the form.
    intent.putExtra("url", EndPoint.getOpenAccountPage(App.getUser().phoneNumber, this.name, this.idCard));
    startActivity(intent);
    finish();
  }
}
