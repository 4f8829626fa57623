package com.telvevo.android.mm.ui.product.pay;

import android.view.View;

/**
 * 按给定金额发起充值并关闭弹窗
 *
 */
class PayChannelClickListener implements View.OnClickListener {
    /**
     * Amount is fixed at construction. Recharge starts first, then the activity's dialog closes.
     */
    final PayActivity payActivity;
    private final long amountFen;

    PayChannelClickListener(PayActivity ctx, long amountFen) {
        payActivity = ctx;
        this.amountFen = amountFen;
    }

    @Override
    public void onClick(View v) {
        payActivity.startRecharge(amountFen);
        payActivity.dialog.dismiss();
    }
}
