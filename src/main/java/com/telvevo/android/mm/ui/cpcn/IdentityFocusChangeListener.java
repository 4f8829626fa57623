/*
 * Shows the identity screen's custom number keyboard while the ID field has focus, and hides it
 * when focus leaves. On gaining focus it binds the shared keyboard to the ID field and makes the
 * field focusable before requesting focus.
 */
package com.telvevo.android.mm.ui.cpcn;

import android.view.View;

import com.telvevo.android.mm.util.NumberKeyboard;

class IdentityFocusChangeListener implements View.OnFocusChangeListener {
  final IdentityVerifyActivity activity;
  private final NumberKeyboard keyboardHelper;

  IdentityFocusChangeListener(final IdentityVerifyActivity activity, final NumberKeyboard keyboardHelper) {
    this.activity = activity;
    this.keyboardHelper = keyboardHelper;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    if (hasFocus) {
      keyboardHelper.bindEditText(activity.idCardEdt);
      activity.idCardEdt.setFocusable(true);
      activity.idCardEdt.setFocusableInTouchMode(true);
      activity.idCardEdt.requestFocus();
      activity.keyboardContainer.setVisibility(View.VISIBLE);
    } else {
      activity.keyboardContainer.setVisibility(View.GONE);
    }

    // The clear icon appears only when the field is focused and already holds text, so an empty or
    // unfocused field never shows it.
    activity.idCardEdt.setClearIconVisible(hasFocus && activity.idCardEdt.getText().length() > 0);
  }
}
