/*
 * Serves pages to a ViewPager straight from the owning InvestPortalActivity's fragments list, so
 * the page count and each page follow whatever that list holds at the time of the call.
 */
package com.telvevo.android.mm.ui.me.invest;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class InvestPagerAdapter extends FragmentPagerAdapter {
    final InvestPortalActivity activity;

    InvestPagerAdapter(InvestPortalActivity activity, FragmentManager fm) {
        super(fm);
        this.activity=activity;
    }

    @Override
    public Fragment getItem(int position) {
        return activity.fragments.get(position);
    }

    @Override
    public int getCount() {

        return activity.fragments.size();
    }
}
