/*
 * Keeps the BankAccountActivity tab indicator and tab colours in step with its ViewPager. Scroll
 * offsets slide the indicator, and a settled page selection recolours the tabs by position.
 */
package com.telvevo.android.mm.ui.me.profile;

import android.support.v4.view.ViewPager;

class BankAccountPageChangeListener implements ViewPager.OnPageChangeListener {

    final BankAccountActivity activity;

    BankAccountPageChangeListener(BankAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // This guard stops positions past the last fragment, so the indicator only moves between
        // existing tabs.
        if (position < activity.fragments.size()) {
            activity.indicator.moveTo(position, positionOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {
        activity.updateTabColor(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
