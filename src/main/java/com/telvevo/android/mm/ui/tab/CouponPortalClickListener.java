/*
 * Starts CouponPortalActivity when the Me tab's coupon row is tapped. The coupon badge on that row
 * is set by MeTabFragment.onResume, not here.
 */
package com.telvevo.android.mm.ui.tab;

import android.content.Intent;
import android.view.View;

import com.telvevo.android.mm.ui.me.coupon.CouponPortalActivity;

class CouponPortalClickListener implements View.OnClickListener {
    final MeTabFragment fragment;

    CouponPortalClickListener(MeTabFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(fragment.getContext(), CouponPortalActivity.class);
        fragment.startActivity(i);
    }
}
