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
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable editable) {
    activity.idCardEdt.setClearIconVisible(activity.idCardEdt.hasFocus() && editable.length() > 0);
  }
}
