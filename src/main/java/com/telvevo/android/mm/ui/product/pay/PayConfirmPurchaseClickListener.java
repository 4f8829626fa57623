/*
 * View click handler that calls PayActivity.checkRiskAndPay with the stored amount and false, then
 * dismisses the dialog held in PayActivity's dialog field.
 */
package com.telvevo.android.mm.ui.product.pay;

import android.view.View;

/**
 * 按给定金额检查风险并支付，然后关闭弹窗
 *
 */
class PayConfirmPurchaseClickListener implements View.OnClickListener {
    final PayActivity payActivity;
    private final long amountYuan;

    PayConfirmPurchaseClickListener(PayActivity ctx, long amountYuan) {
        payActivity = ctx;
        this.amountYuan = amountYuan;
    }

    @Override
    public void onClick(View v) {
        payActivity.checkRiskAndPay(amountYuan, false);
        payActivity.dialog.dismiss();
    }
}
