package com.telvevo.android.mm.ui.cpcn;

import android.view.View;

import com.telvevo.android.mm.util.NumberKeyboard.SubmitCallback;

/**
 * Keeps the keyboard container in step when the number keyboard panel closes itself.
 */
class IdentityKeyboardCallback implements SubmitCallback {

  final IdentityVerifyActivity activity;

  IdentityKeyboardCallback(final IdentityVerifyActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPanelHidden() {
    activity.keyboardContainer.setVisibility(View.GONE);
  }
}
