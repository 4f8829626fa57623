/*
 * Dialog button handler that passes the amount and flag fixed at construction to
 * PayActivity.goToConfirm, then dismisses the clicked dialog.
 */
package com.telvevo.android.mm.ui.product.pay;

import android.content.DialogInterface;

/**
 * 对话框按钮：进入购买确认并关闭对话框
 *
 */
class PayConfirmDialogListener implements DialogInterface.OnClickListener {

    final PayActivity payActivity;
    private final long amountYuan;
    private final boolean useFlag;

    PayConfirmDialogListener(PayActivity ctx, long amountYuan, boolean useFlag) {
        payActivity = ctx;
        this.amountYuan = amountYuan;
        this.useFlag = useFlag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        payActivity.goToConfirm(amountYuan, useFlag);
        dialog.dismiss();
    }

}
