/*
 * Feeds ProductTabFragment's ViewPager straight from that fragment's fragments list, so page count
 * and order follow the list at each call. Positions outside the list throw from List.get.
 */
package com.telvevo.android.mm.ui.tab;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class ProductPagerAdapter  extends FragmentPagerAdapter {

    final ProductTabFragment fragment;

    ProductPagerAdapter(ProductTabFragment f, FragmentManager fm) {
        super(fm);
        this.fragment = f;
    }

    @Override
    public Fragment getItem(int position) {

        return fragment.fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragment.fragments.size();
    }
}
