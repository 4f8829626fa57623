/*
 * HTTP callback typed for a ListModel of DiscountCoupon, holding the DiscountCouponHistoryFragment
 * it was made for; it declares no methods of its own.
 */
package com.telvevo.android.mm.ui.me.coupon;

import com.telvevo.android.mm.model.DiscountCoupon;
import com.telvevo.android.mm.model.ListModel;
import com.telvevo.framework.preconditions.HttpCallback;

class DiscountCouponHistoryCallback extends HttpCallback<ListModel<DiscountCoupon>> {
    final DiscountCouponHistoryFragment fragment;

    DiscountCouponHistoryCallback(DiscountCouponHistoryFragment fragment) {
        this.fragment=fragment;
    }

}
