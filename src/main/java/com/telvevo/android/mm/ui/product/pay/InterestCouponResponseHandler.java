/*
 * HttpCallback subclass fixed to a list of interest coupons; PickInterestCouponFragment calls
 * getType() on a new instance to tell HttpLoader what to parse.
 */
package com.telvevo.android.mm.ui.product.pay;

import com.telvevo.android.mm.model.InterestCoupon;
import com.telvevo.android.mm.model.ListModel;
import com.telvevo.framework.preconditions.HttpCallback;

/**
 * 为加载器提供加息券列表的泛型类型
 */
class InterestCouponResponseHandler extends HttpCallback<ListModel<InterestCoupon>> {
    final PickInterestCouponFragment fragment;

    InterestCouponResponseHandler(PickInterestCouponFragment ctx) {
        this.fragment = ctx;
    }
}
