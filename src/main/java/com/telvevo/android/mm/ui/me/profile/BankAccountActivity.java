/*
 * Hosts two pages in a ViewPager: the account balance and the bank card list. Clicking a tab moves
 * the pager and recolors the tabs. BankAccountPagerAdapter and BankAccountPageChangeListener are
 * created here with a reference to this activity, and the package-private fragments and indicator
 * fields are visible to them. The page fragments can also call hideBadge or showBadge.
 */
package com.telvevo.android.mm.ui.me.profile;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.ui.me.money.MoneyRecordActivity;
import com.telvevo.android.mm.widget.Indicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的银行账户
 */
public class BankAccountActivity extends BaseCMActivity implements View.OnClickListener {

    /**
     * Package-private so classes in this package, such as the adapter built with this activity,
     * can read it. The order sets the page order.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Package-private so the page-change listener built with this activity can reach it.
     */
    Indicator indicator;
    private ViewPager viewPager;

    private TextView badgeView;

    private TextView tabOneView;
    private TextView tabTwoView;

    private int selectedColor = 0;
    private int normalColor = 0;

    @Override
    public void initViews() {
        setToolbarTitle("资金存管");

        // Cleared first so running initViews again does not add a second pair of pages.
        fragments.clear();
        fragments.add(new BankAccountFragment());
        fragments.add(new BankcardListFragment());
        // The tab colors are resolved once here, so updateTabColor only applies them.
        selectedColor = ContextCompat.getColor(getApplicationContext(), R.color.tab_selected_color);
        normalColor = ContextCompat.getColor(getApplicationContext(), R.color.tab_normal_color);


        indicator = (Indicator) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.container);
        badgeView = (TextView) findViewById(R.id.badge);
        tabOneView = (TextView) findViewById(R.id.tab_one);
        tabTwoView = (TextView) findViewById(R.id.tab_two);
        tabOneView.setOnClickListener(this);
        tabTwoView.setOnClickListener(this);


        viewPager.setAdapter(new BankAccountPagerAdapter(this, getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new BankAccountPageChangeListener(this));
        // With the limit equal to the page count, both fragments stay alive while the user
        // switches pages.
        viewPager.setOffscreenPageLimit(fragments.size());

        // Tab one starts highlighted to match the pager's initial page 0.
        updateTabColor(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tab_one:
                viewPager.setCurrentItem(0);
                updateTabColor(0);
                break;
            case R.id.tab_two:
                viewPager.setCurrentItem(1);
                updateTabColor(1);
                break;
        }
    }

    /**
     * Only indexes 0 and 1 are handled. Any other index leaves both tab colors unchanged.
     */
    void updateTabColor(int selectedIndex) {
        if (selectedIndex == 0) {
            tabOneView.setTextColor(selectedColor);
            tabTwoView.setTextColor(normalColor);
        } else if (selectedIndex == 1) {
            tabTwoView.setTextColor(selectedColor);
            tabOneView.setTextColor(normalColor);
        }
    }

    /**
     * 资金记录
     *
     * @param view
     */
    public void moneyRecordBtnOnClick(View view) {
        Intent intent = new Intent(this, MoneyRecordActivity.class);
        startActivity(intent);
    }

    /**
     * 隐藏角标
     */
    public void hideBadge() {
        // The null check makes calls that come before initViews has bound the badge do nothing.
        if (badgeView != null) {
            badgeView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示角标
     */
    public void showBadge() {
        if (badgeView != null) {
            badgeView.setVisibility(View.VISIBLE);
        }
    }

}
