/*
 * Builds, without showing it, a centered LoadingDialog from dialog_progress, with an optional
 * message, the given cancel behaviour and half dimming.
 */
package com.telvevo.android.mm.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.widget.LoadingDialog;

public class ProgressDialogUtil {
    public static LoadingDialog createProgressDialog(Activity context, CharSequence message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        LoadingDialog dialog = new LoadingDialog(context, R.style.progressStyle);
        WindowManager.LayoutParams lp = null;
        dialog.setTitle("");
        dialog.setContentView(R.layout.dialog_progress);
        // A null or empty message hides the text view entirely, so no blank line is left.
        if (message == null || message.length() == 0) {
            dialog.findViewById(R.id.message).setVisibility(View.GONE);
        } else {
            TextView txt = (TextView) dialog.findViewById(R.id.message);
            txt.setText(message);
        }
        dialog.setCancelable(cancelable);
        // The same flag controls cancelling by the back key and by touching outside; either way
        // cancelListener runs.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setOnCancelListener(cancelListener);

        // 设置居中
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        // The attributes are edited in place and then set again so the window applies them.
        // dimAmount 0.5 darkens what is behind by half, and alpha 0.5 makes the dialog itself half
        // transparent.
        lp = dialog.getWindow().getAttributes();
        // 设置背景层透明度
        lp.dimAmount = 0.5f;
        // 设置窗口透明度
        lp.alpha = 0.5f;
        dialog.getWindow().setAttributes(lp);
        return dialog;
    }
}
