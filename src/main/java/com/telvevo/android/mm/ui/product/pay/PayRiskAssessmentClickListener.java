/*
 * Opens risk assessment through PayActivity, then dismisses PayActivity's dialog field, which must
 * be set before the click.
 */
package com.telvevo.android.mm.ui.product.pay;

import android.view.View;

/**
 * 打开风险评估并关闭弹窗
 *
 */
class PayRiskAssessmentClickListener implements View.OnClickListener {

    final PayActivity payActivity;

    PayRiskAssessmentClickListener(PayActivity ctx) {
        payActivity = ctx;
    }

    @Override
    public void onClick(View v) {
        payActivity.openRiskAssessment();
        payActivity.dialog.dismiss();
    }
}
