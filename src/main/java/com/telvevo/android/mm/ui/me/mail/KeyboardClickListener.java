/*
 * Opens the in-app number keyboard for the ID field when it is tapped, hiding the system keyboard
 * first so the two do not show together.
 */
package com.telvevo.android.mm.ui.me.mail;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.telvevo.android.mm.util.NumberKeyboard;

class KeyboardClickListener implements View.OnClickListener {
    final IDValidateEmailActivity activity;
    private final NumberKeyboard keyboardHelper;

    KeyboardClickListener(IDValidateEmailActivity idValidateEmailActivity, NumberKeyboard numberKeyboard) {
        activity = idValidateEmailActivity;
        keyboardHelper = numberKeyboard;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 hides the system keyboard without conditions; if no input method service is
            // returned there is nothing to hide.
            imm.hideSoftInputFromWindow(activity.idNumberEdit.getWindowToken(), 0);
        }
        keyboardHelper.bindEditText(activity.idNumberEdit);
        activity.idNumberEdit.setFocusable(true);
        activity.idNumberEdit.setFocusableInTouchMode(true);
        activity.idNumberEdit.requestFocus();
        // Same bound, focused and visible state that KeyboardFocusListener sets when the field
        // gains focus.
        activity.keyboardContainer.setVisibility(View.VISIBLE);
    }
}
