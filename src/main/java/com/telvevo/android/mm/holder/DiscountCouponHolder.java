/*
 * Holds one DiscountCoupon in a final field set once by the constructor.
 */
package com.telvevo.android.mm.holder;

import com.telvevo.android.mm.model.DiscountCoupon;

public class DiscountCouponHolder {
    public final DiscountCoupon discountCoupon;

    public DiscountCouponHolder(DiscountCoupon discountCoupon) {
        this.discountCoupon = discountCoupon;
    }

}
