/*
 * Click handler for the confirm page's discount coupon row that opens PickDiscountCouponActivity
 * with the current selection, product id and pay amount.
 */
package com.telvevo.android.mm.ui.product.pay;

import android.content.Intent;
import android.view.View;

/**
 * 选择返金券的监听类
 *
 */
class OpenDiscountCouponPickerListener implements View.OnClickListener {
    final PayConfirmActivity activity;

    OpenDiscountCouponPickerListener(PayConfirmActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public void onClick(View v) {
        // Nothing opens until the coupon query has returned with a non-zero count; selectid is
        // sent only when a coupon is chosen, otherwise the picker uses -1.
        if (null != activity.discountCoupons && activity.discountCoupons.count != 0) {
            Intent intent = new Intent(activity, PickDiscountCouponActivity.class);
            if (null != activity.selectedDiscountCoupon)
                intent.putExtra("selectid", activity.selectedDiscountCoupon.id);
            // Product id and amount go as strings because the picker reads them with
            // getStringExtra.
            intent.putExtra("productid", activity.product.id + "");
            intent.putExtra("amount", activity.fenToPay + "");
            activity.startActivity(intent);
        }
    }
}
