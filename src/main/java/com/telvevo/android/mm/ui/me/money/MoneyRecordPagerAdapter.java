/*
 * Feeds MoneyRecordActivity's shared fragments list to a ViewPager. getItem and getCount both read
 * that list, so the pages and their order are whatever the activity has put into it.
 */
package com.telvevo.android.mm.ui.me.money;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class MoneyRecordPagerAdapter extends FragmentPagerAdapter {

    final MoneyRecordActivity activity;

    MoneyRecordPagerAdapter(MoneyRecordActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment yet for the position.
        return activity.fragments.get(position);
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }

}
