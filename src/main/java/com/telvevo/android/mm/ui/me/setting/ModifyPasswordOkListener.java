/*
 * Forwards clicks on the password screen's ok button to okButtonOnclick, which runs the checks and
 * the request.
 */
package com.telvevo.android.mm.ui.me.setting;

import android.view.View;

class ModifyPasswordOkListener implements View.OnClickListener {
    final ModifyPasswordActivity activity;

    ModifyPasswordOkListener(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.okButtonOnclick(v);
    }
}
