/*
 * Calls PayActivity.startRecharge with the amount fixed at construction, then dismisses
 * PayActivity's dialog field, which must be set before the click.
 */
package com.telvevo.android.mm.ui.product.pay;

import android.view.View;

/**
 * 按给定金额发起充值并关闭弹窗
 *
 */
class PayRechargeClickListener implements View.OnClickListener {
    final PayActivity payActivity;
    private final long amountYuan;

    PayRechargeClickListener(PayActivity ctx, long amountYuan) {
        payActivity = ctx;
        this.amountYuan = amountYuan;
    }

    @Override
    public void onClick(View v) {
        payActivity.startRecharge(amountYuan);
        payActivity.dialog.dismiss();
    }
}
