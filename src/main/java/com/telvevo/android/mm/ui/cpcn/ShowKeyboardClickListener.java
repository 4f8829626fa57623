/*
 * Opens the custom number keyboard when the ID field is tapped. It hides the system soft input for
 * that window, binds the shared keyboard to the field, focuses the field and shows the keyboard
 * container.
 */
package com.telvevo.android.mm.ui.cpcn;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.telvevo.android.mm.util.NumberKeyboard;

class ShowKeyboardClickListener implements View.OnClickListener {
  final IdentityVerifyActivity activity;
  private final NumberKeyboard keyboardHelper;

  ShowKeyboardClickListener(final IdentityVerifyActivity activity, final NumberKeyboard keyboardHelper) {
    this.activity = activity;
    this.keyboardHelper = keyboardHelper;
  }

  @Override
  public void onClick(View view) {
    final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      // Hiding the system input here keeps it from opening over the in-app keyboard when the field
      // is tapped.
      imm.hideSoftInputFromWindow(activity.idCardEdt.getWindowToken(), 0);
    }

    keyboardHelper.bindEditText(activity.idCardEdt);

    // requestFocus fails on a view that is not focusable, so focusability is set first.
    activity.idCardEdt.setFocusable(true);
    activity.idCardEdt.setFocusableInTouchMode(true);
    activity.idCardEdt.requestFocus();
    activity.keyboardContainer.setVisibility(View.VISIBLE);
  }
}
