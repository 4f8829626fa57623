/*
 * Serves pages straight from the activity's fragments list, so the count and each page follow that
 * list, which has to be filled before this adapter is set.
 */
package com.telvevo.android.mm.ui.me.message;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class MessagePagerAdapter extends FragmentPagerAdapter {

    final MessageListActivity activity;

    MessagePagerAdapter(MessageListActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored fragment instance rather than creating a new one.
        return activity.fragments.get(position);
    }
}
