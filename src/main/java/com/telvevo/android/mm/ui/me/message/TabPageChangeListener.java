/*
 * Keeps the message screen's indicator, tab colors and unread state in step with the ViewPager.
 */
package com.telvevo.android.mm.ui.me.message;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final MessageListActivity activity;

    TabPageChangeListener(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The bound check against the page count skips indicator moves for positions outside the
        // list.
        if (position < activity.fragments.size()) {
            activity.indicator.moveTo(position, positionOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {

        // Swipes arrive here, so they get the same highlight and unread handling as tab taps.
        activity.highlightTab(position);

        activity.updateTabUnread(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
