/*
 * Dialog button handler that dismisses the clicked dialog and does nothing else, whichever button
 * index it receives.
 */
package com.telvevo.android.mm.ui.product.pay;

import android.content.DialogInterface;

/**
 * 对话框按钮：仅关闭对话框
 *
 */
class CancelDialogListener implements DialogInterface.OnClickListener {
    final PayActivity payActivity;

    CancelDialogListener(PayActivity ctx) {
        payActivity = ctx;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
