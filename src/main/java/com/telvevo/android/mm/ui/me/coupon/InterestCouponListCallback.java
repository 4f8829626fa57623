/*
 * HTTP callback typed for a ListModel of InterestCoupon, holding the InterestCouponListFragment it
 * was made for; it declares no methods of its own.
 */
package com.telvevo.android.mm.ui.me.coupon;

import com.telvevo.android.mm.model.InterestCoupon;
import com.telvevo.android.mm.model.ListModel;
import com.telvevo.framework.preconditions.HttpCallback;

class InterestCouponListCallback extends HttpCallback<ListModel<InterestCoupon>> {
    final InterestCouponListFragment fragment;

    InterestCouponListCallback(InterestCouponListFragment fragment) {
        this.fragment=fragment;
    }

}
