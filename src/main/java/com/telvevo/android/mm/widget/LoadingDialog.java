package com.telvevo.android.mm.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telvevo.android.mm.R;

/**
 * The loading dialog. Its content (dialog_progress) is set by ProgressDialogUtil; the text under the
 * spinner is the view R.id.message.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Shows the text under the spinner. An empty text hides the line instead of leaving it blank.
     */
    public void setLoadingText(String text) {
        TextView message = (TextView) findViewById(R.id.message);
        message.setText(text);
        message.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
