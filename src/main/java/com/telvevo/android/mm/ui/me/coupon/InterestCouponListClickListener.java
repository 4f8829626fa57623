/*
 * On click, starts InterestCouponHistoryActivity from the InterestCouponListFragment it holds,
 * built with that fragment's context; the clicked view is not consulted.
 */
package com.telvevo.android.mm.ui.me.coupon;

import android.content.Intent;
import android.view.View;

class InterestCouponListClickListener implements View.OnClickListener {
    final InterestCouponListFragment fragment;

    InterestCouponListClickListener(InterestCouponListFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent=new Intent(fragment.getContext(),InterestCouponHistoryActivity.class);
        fragment.startActivity(intent);
    }
}
