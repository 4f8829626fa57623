/*
 * Coupon history screen; initViews only sets the toolbar title and looks up no views.
 */
package com.telvevo.android.mm.ui.me.coupon;

import com.telvevo.android.mm.base.BaseCMActivity;

/**
 * 历史卡券
 */
public class DiscountCouponHistoryActivity extends BaseCMActivity {

    @Override
    public void initViews() {
        setToolbarTitle("历史卡券");
    }
}
