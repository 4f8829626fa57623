/*
 * Keeps the in-app number keyboard and the ID field's clear icon in step with the field's focus:
 * bound and shown when it gains focus, hidden when it loses it.
 */
package com.telvevo.android.mm.ui.me.mail;

import android.view.View;

import com.telvevo.android.mm.util.NumberKeyboard;

class KeyboardFocusListener implements View.OnFocusChangeListener {
    final IDValidateEmailActivity activity;
    private final NumberKeyboard keyboardHelper;

    KeyboardFocusListener(IDValidateEmailActivity idValidateEmailActivity, NumberKeyboard numberKeyboard) {
        activity = idValidateEmailActivity;
        keyboardHelper = numberKeyboard;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            keyboardHelper.bindEditText(activity.idNumberEdit);
            activity.idNumberEdit.setFocusable(true);
            activity.idNumberEdit.setFocusableInTouchMode(true);
            activity.idNumberEdit.requestFocus();
            activity.keyboardContainer.setVisibility(View.VISIBLE);
        } else activity.keyboardContainer.setVisibility(View.GONE);

        // The clear icon shows only while focused and non-empty; for example, losing focus with
        // "123" typed hides it.
        activity.idNumberEdit.setClearIconVisible(hasFocus && activity.idNumberEdit.getText().length() > 0);
    }
}
