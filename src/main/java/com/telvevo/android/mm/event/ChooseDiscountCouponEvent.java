/*
 * Carries a chosen DiscountCoupon in a final field; the constructor stores any reference,
 * including null.
 */
package com.telvevo.android.mm.event;

import com.telvevo.android.mm.model.DiscountCoupon;

public class ChooseDiscountCouponEvent {

    public final DiscountCoupon model;

    public ChooseDiscountCouponEvent(DiscountCoupon model) {
        this.model = model;
    }
}
