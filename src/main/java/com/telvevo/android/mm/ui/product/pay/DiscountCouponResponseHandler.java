/*
 * HttpCallback subclass fixed to a list of discount coupons; PickDiscountCouponFragment calls
 * getType() on a new instance to tell HttpLoader what to parse.
 */
package com.telvevo.android.mm.ui.product.pay;

import com.telvevo.android.mm.model.DiscountCoupon;
import com.telvevo.android.mm.model.ListModel;
import com.telvevo.framework.preconditions.HttpCallback;

/**
 * 为加载器提供返金券列表的泛型类型
 */
class DiscountCouponResponseHandler extends HttpCallback<ListModel<DiscountCoupon>> {
    final PickDiscountCouponFragment fragment;

    DiscountCouponResponseHandler(PickDiscountCouponFragment ctx) {
        this.fragment = ctx;
    }
}
