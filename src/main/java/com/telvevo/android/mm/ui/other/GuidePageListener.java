/*
 * Pager listener that ends the guide when the scroll state changes while the right-edge glow
 * captured by GuideActivity is still active, as it is after a drag beyond the last page. With no
 * glow captured, it does nothing.
 */
package com.telvevo.android.mm.ui.other;

import android.support.v4.view.ViewPager;

class GuidePageListener implements ViewPager.OnPageChangeListener
{
    final GuideActivity activity;

    GuidePageListener( GuideActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged( int state )
    {
        if ( activity.edgeEffect != null && !activity.edgeEffect.isFinished() )
        {
            // user scrolled past the last item
            activity.finishGuide();
        }
    }

    @Override
    public void onPageSelected( int position )
    {
    }

    @Override
    public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels )
    {
    }
}
