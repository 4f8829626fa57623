/*
 * Serves the ViewPager pages straight from the owning activity's fragments list, so the page count
 * and the page at each position mirror that list, which getItem indexes without a bounds check.
 */
package com.telvevo.android.mm.ui.me.profile;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class BankAccountPagerAdapter extends FragmentPagerAdapter {

    private final BankAccountActivity activity;

    BankAccountPagerAdapter(BankAccountActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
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
