/*
 * Forwards ViewPager paging events to the owning CouponPortalActivity: scroll progress slides its
 * tab indicator, and a settled page recolors the tabs and marks that tab read. Scroll-state
 * changes are ignored.
 */
package com.telvevo.android.mm.ui.me.coupon;

import android.support.v4.view.ViewPager;

class CouponPageChangeListener implements ViewPager.OnPageChangeListener{
    final CouponPortalActivity activity;

    CouponPageChangeListener(CouponPortalActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        // Moves the indicator only for a position inside the activity's fragments list.
        if (position < activity.fragments.size()) {
            activity.tabIndicator.moveTo(position, positionOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {
        activity.updateTabColors(position);
        activity.markTabRead(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
