/*
 * Click listener that passes its stored string and activity to DeepLinkHandler.handleUrl, then
 * dismisses the dialog it was built with.
 */
package com.telvevo.android.mm.util;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Passes the given content to DeepLinkHandler and dismisses the dialog.
 */
class DialogActionListener implements View.OnClickListener {

    private final Activity activity;
    private final String content;
    private final AlertDialog dialog;

    DialogActionListener(Activity activity, String content, AlertDialog dialog) {
        this.activity = activity;
        this.content = content;
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        // The handler is invoked first, while the dialog is still on screen, and dismissal
        // follows.
        DeepLinkHandler.handleUrl(this.activity, this.content);
        dialog.dismiss();
    }
}
