package com.telvevo.android.mm.ui.me.mail;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The clear icon shows only while the ID number field is focused and not empty.
 */
class IdNumberTextWatcher implements TextWatcher {
    final IDValidateEmailActivity activity;

    IdNumberTextWatcher(IDValidateEmailActivity idValidateEmailActivity) {
        activity = idValidateEmailActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.idNumberEdit.setClearIconVisible(activity.idNumberEdit.hasFocus() && s.length() > 0);
    }
}
