/*
 * Forwards clicks on the old-password screen's ok button to
 * ValidatePasswordActivity.okButtonOnclick, which checks the input and sends the request.
 */
package com.telvevo.android.mm.ui.me.setting;

import android.view.View;

class ValidatePasswordOkListener implements View.OnClickListener {
    final ValidatePasswordActivity activity;

    ValidatePasswordOkListener(ValidatePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.okButtonOnclick(v);
    }
}
