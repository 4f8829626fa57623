/*
 * Hosts a three-page money-record screen whose ViewPager pages are the all, type=0 and type=1
 * transaction lists. initViews runs initData first, because the pager adapter reads the fragments
 * list and highlightTab needs the colors that initData loads. The tabs are the TextViews
 * themselves. A tap moves the pager and recolors the tabs, while swipes go to
 * MoneyRecordPageListener, which receives this activity.
 */
package com.telvevo.android.mm.ui.me.money;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.widget.Indicator;

import java.util.ArrayList;
import java.util.List;

// 资金记录
public class MoneyRecordActivity extends BaseCMActivity implements View.OnClickListener {

    private ViewPager viewPager;

    /**
     * Read by MoneyRecordPagerAdapter and MoneyRecordPageListener through the activity reference.
     * The order of adding sets the page order: all, then type=0, then type=1.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();

    Indicator indicator;

    private TextView tabOne;

    private TextView tabTwo;

    private TextView tabThree;

    private int selectedColor = 0;

    private int normalColor = 0;

    @Override
    public void initViews() {
        setToolbarTitle("流水");

        initData();

        indicator = (Indicator) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.container);
        tabOne = (TextView) findViewById(R.id.tab_one);
        tabTwo = (TextView) findViewById(R.id.tab_two);
        tabThree = (TextView) findViewById(R.id.tab_three);

        tabOne.setOnClickListener(this);
        tabTwo.setOnClickListener(this);
        tabThree.setOnClickListener(this);

        viewPager.setAdapter(new MoneyRecordPagerAdapter(this, getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new MoneyRecordPageListener(this));
        // A limit of 3, the page count, keeps all pages retained once they are created.
        viewPager.setOffscreenPageLimit(fragments.size());

        highlightTab(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_one:
                viewPager.setCurrentItem(0);
                highlightTab(0);
                break;
            case R.id.tab_two:
                viewPager.setCurrentItem(1);
                highlightTab(1);
                break;
            case R.id.tab_three:
                viewPager.setCurrentItem(2);
                highlightTab(2);
                break;
        }
    }

    /**
     * click项高亮显示
     */
    void highlightTab(int index) {
        // Exactly one tab gets the selected color for indexes 0 to 2; any other index leaves the
        // colors as they are.
        if (index == 0) {
            tabOne.setTextColor(selectedColor);
            tabTwo.setTextColor(normalColor);
            tabThree.setTextColor(normalColor);
        } else if (index == 1) {
            tabTwo.setTextColor(selectedColor);
            tabOne.setTextColor(normalColor);
            tabThree.setTextColor(normalColor);
        } else if (index == 2) {
            tabThree.setTextColor(selectedColor);
            tabTwo.setTextColor(normalColor);
            tabOne.setTextColor(normalColor);
        }
    }

    private void initData() {
        // Clearing first keeps pages from being duplicated if initData runs again on the same
        // activity.
        fragments.clear();
        fragments.add(new MoneyRecordFragment());
        fragments.add(new MoneyRecordIncomeFragment());
        fragments.add(new MoneyRecordOutcomeFragment());

        selectedColor = ContextCompat.getColor(getApplicationContext(), R.color.tab_selected_color);
        normalColor = ContextCompat.getColor(getApplicationContext(), R.color.tab_normal_color);
    }

}
