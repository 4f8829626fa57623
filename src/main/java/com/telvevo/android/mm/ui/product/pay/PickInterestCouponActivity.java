package com.telvevo.android.mm.ui.product.pay;

import com.telvevo.android.mm.base.BaseCMActivity;

/**
 * 选择加息劵
 *
 */
public class PickInterestCouponActivity extends BaseCMActivity {

    /**
     * Only sets the title; nothing else is set up here.
     */
    @Override
    public void initViews() {
        setToolbarTitle("可用加息券");
    }
}
