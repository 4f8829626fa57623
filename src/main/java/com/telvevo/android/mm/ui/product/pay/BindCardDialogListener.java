/*
 * Dialog button handler that asks the owning PayActivity to open bank card binding, then dismisses
 * whichever dialog was clicked.
 */
package com.telvevo.android.mm.ui.product.pay;

import android.content.DialogInterface;

/**
 * 对话框按钮：打开银行卡绑定并关闭对话框
 *
 */
class BindCardDialogListener implements DialogInterface.OnClickListener {
    final PayActivity payActivity;

    BindCardDialogListener(PayActivity ctx) {
        payActivity = ctx;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        payActivity.openBankCardBind();
        dialog.dismiss();
    }
}
