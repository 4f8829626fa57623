/*
 * Hides the identity screen's keyboard container when the number keyboard reports that it has
 * closed; it does not change focus.
 */
package com.telvevo.android.mm.ui.cpcn;

import android.view.View;

import com.telvevo.android.mm.util.NumberKeyboard.CloseCallback;

class IdentityKeyboardCallback implements CloseCallback {

  final IdentityVerifyActivity activity;

  IdentityKeyboardCallback(final IdentityVerifyActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClose() {
    activity.keyboardContainer.setVisibility(View.GONE);
  }
}
