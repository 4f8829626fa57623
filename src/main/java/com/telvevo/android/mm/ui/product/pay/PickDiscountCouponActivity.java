/*
 * Discount coupon picker screen whose only step of its own is setting the toolbar title.
 */
package com.telvevo.android.mm.ui.product.pay;

import com.telvevo.android.mm.base.BaseCMActivity;

/**
 * 选择返金劵
 *
 */
public class PickDiscountCouponActivity extends BaseCMActivity {

    @Override
    public void initViews() {
        setToolbarTitle("可用返金券");
    }

}
