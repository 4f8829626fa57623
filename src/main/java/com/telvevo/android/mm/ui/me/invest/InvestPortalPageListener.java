package com.telvevo.android.mm.ui.me.invest;

import android.support.v4.view.ViewPager;

/**
 * Keeps the portal's tab indicator and highlighted tab in step with the pager.
 */
class InvestPortalPageListener implements ViewPager.OnPageChangeListener {
    final InvestPortalActivity activity;

    InvestPortalPageListener(InvestPortalActivity investPortalActivity) {
        activity = investPortalActivity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * This method will be invoked when the current page is scrolled, either as part
     * of a programmatically initiated smooth scroll or a user initiated touch scroll.
     *
     * @param position             Position index of the first page currently being displayed.
     *                             Page position+1 will be visible if positionOffset is nonzero.
     * @param positionOffset       Value from [0, 1) indicating the offset from the page at position.
     * @param positionOffsetPixels Value in pixels indicating the offset from position.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scroll callbacks are passed on only for positions that have a fragment, so the indicator
        // never moves past the last page.
        if (position < activity.fragments.size())
            activity.indicator.moveTo(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        // The highlight follows the settled selection, not the scroll offset.
        activity.highlightTab(position);
    }
}
