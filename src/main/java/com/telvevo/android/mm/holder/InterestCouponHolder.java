/*
 * Holds one InterestCoupon in a final field assigned once in its constructor.
 */
package com.telvevo.android.mm.holder;

import com.telvevo.android.mm.model.InterestCoupon;

public class InterestCouponHolder {
    public final InterestCoupon interestCoupon;
    public InterestCouponHolder(InterestCoupon interestCoupon){
        this.interestCoupon = interestCoupon;
    }
}
