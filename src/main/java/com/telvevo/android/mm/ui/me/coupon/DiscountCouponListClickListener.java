/*
 * On click, starts DiscountCouponHistoryActivity from the DiscountCouponListFragment it holds,
 * built with that fragment's context; the clicked view is not consulted.
 */
package com.telvevo.android.mm.ui.me.coupon;

import android.content.Intent;
import android.view.View;

class DiscountCouponListClickListener implements View.OnClickListener {
    final DiscountCouponListFragment fragment;

    DiscountCouponListClickListener(DiscountCouponListFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent=new Intent(fragment.getContext(),DiscountCouponHistoryActivity.class);
        fragment.startActivity(intent);
    }
}
