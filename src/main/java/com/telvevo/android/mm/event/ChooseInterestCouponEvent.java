/*
 * Carries a chosen InterestCoupon in a final field; the constructor stores any reference,
 * including null.
 */
package com.telvevo.android.mm.event;

import com.telvevo.android.mm.model.InterestCoupon;

public class ChooseInterestCouponEvent {

    public final InterestCoupon model;

    public ChooseInterestCouponEvent(InterestCoupon model) {
        this.model = model;
    }
}
