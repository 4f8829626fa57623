package com.telvevo.android.mm.ui.cpcn;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The clear icon shows only while the ID card field is focused and not empty.
 */
class IdCardTextWatcher implements TextWatcher {
  final IdentityVerifyActivity activity;

  IdCardTextWatcher(final IdentityVerifyActivity activity) {
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

  }

  @Override
  public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

  }

  @Override
  public void afterTextChanged(Editable editable) {
    activity.idCardEdt.setClearIconVisible(activity.idCardEdt.hasFocus() && editable.length() > 0);
  }
}
