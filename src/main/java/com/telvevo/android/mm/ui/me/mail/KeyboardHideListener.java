/*
 * Hides the number keyboard's container when the keyboard reports it was closed, the same state
 * that back and focus loss produce.
 */
package com.telvevo.android.mm.ui.me.mail;

import android.view.View;

import com.telvevo.android.mm.util.NumberKeyboard;

class KeyboardHideListener implements NumberKeyboard.CloseCallback {
    final IDValidateEmailActivity activity;

    KeyboardHideListener(IDValidateEmailActivity idValidateEmailActivity) {
        activity = idValidateEmailActivity;
    }

    @Override
    public void onClose() {
        activity.keyboardContainer.setVisibility(View.GONE);
    }
}
