/*
 * Forwards ViewPager page events to MoneyRecordActivity. Scroll offsets move the activity's
 * indicator, a selected page highlights its tab, and scroll-state changes are ignored.
 */
package com.telvevo.android.mm.ui.me.money;

import android.support.v4.view.ViewPager;

class MoneyRecordPageListener implements ViewPager.OnPageChangeListener {

    final MoneyRecordActivity activity;

    MoneyRecordPageListener(MoneyRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Positions past the end of the activity's fragment list are skipped, so the indicator is
        // never moved toward a page that does not exist.
        if (position < activity.fragments.size()) {
            activity.indicator.moveTo(position, positionOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {
        activity.highlightTab(position);
    }
}
