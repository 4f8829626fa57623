/*
 * Hosts a two-page message screen made of a ViewPager whose adapter reads the fragments list, a
 * tab row, a moving indicator and an unread badge. initViews builds the fragment list, loads the
 * tab colors and binds the views before it wires the adapter, TabPageChangeListener and tab
 * clicks, because the adapter and highlightTab read those fields. Tab taps call setCurrentItem
 * themselves, and page swipes reach onPageSelected; both paths end in highlightTab and
 * updateTabUnread. The unread state is the PrefsUtil news-notice flag, which showing page 1 turns
 * off.
 */
package com.telvevo.android.mm.ui.me.message;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.util.BadgeUtils;
import com.telvevo.android.mm.util.PrefsUtil;
import com.telvevo.android.mm.widget.Indicator;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseCMActivity implements
        View.OnClickListener {

    private ViewPager viewPager;

    /**
     * Shared with MessagePagerAdapter and TabPageChangeListener through the activity reference.
     * Index 0 is the private-message page and index 1 the notice page, matching tab one and tab
     * two.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();

    Indicator indicator;

    private TextView tabOne;
    private TextView badge;

    private View tabOneView;

    private TextView tabTwo;

    private View tabTwoView;

    /**
     * Both color ints stay 0 until initViews loads them, so highlightTab has to run after that
     * point.
     */
    private int selectedColor = 0;

    private int normalColor = 0;

    @Override
    public void initViews() {
        super.initViews();

        setBackNavigation();
        setToolbarTitle("消息中心");

        fragments.clear();
        fragments.add(new MessagePrivateFragment());
        fragments.add(new MessageNoticeFragment());

        selectedColor = ContextCompat.getColor(getApplicationContext(), R.color.tab_selected_color);
        normalColor = ContextCompat.getColor(getApplicationContext(), R.color.tab_normal_color);

        tabOne = (TextView) findViewById(R.id.tab_one);
        tabTwo = (TextView) findViewById(R.id.tab_two);
        tabOneView = findViewById(R.id.tab_one_view);
        tabTwoView = findViewById(R.id.tab_two_view);
        viewPager = (ViewPager) findViewById(R.id.container);
        indicator = (Indicator) findViewById(R.id.indicator);
        badge = (TextView) findViewById(R.id.badge);

        tabOneView.setOnClickListener(this);
        tabTwoView.setOnClickListener(this);

        // A limit equal to the page count, here 2, keeps every page retained while the other one
        // is shown.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new MessagePagerAdapter(this, getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));

        // The badge mirrors the stored flag at start. INVISIBLE rather than GONE keeps its layout
        // space, so the tab row does not shift when it hides.
        boolean newNotice = PrefsUtil.isNewsNoticeOn(this);

        if (newNotice) {
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.INVISIBLE);
        }

        highlightTab(0);

        updateTabUnread(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_two_view:
                viewPager.setCurrentItem(1);
                highlightTab(1);
                updateTabUnread(1);
                break;
            case R.id.tab_one_view:
                viewPager.setCurrentItem(0);
                highlightTab(0);
                updateTabUnread(0);
                break;
        }
    }

    /**
     * click项高亮显示
     */
    void highlightTab(int index) {
        // Indexes other than 0 and 1 leave both colors unchanged.
        if (index == 0) {
            tabOne.setTextColor(selectedColor);
            tabTwo.setTextColor(normalColor);
        } else if (index == 1) {
            tabOne.setTextColor(normalColor);
            tabTwo.setTextColor(selectedColor);
        }
    }

    /**
     * 更新未读标记
     */
    void updateTabUnread(int index) {
        // On page 0 the badge statuses are reset only when the flag is already off, so an unread
        // notice keeps them until page 1 is shown.
        if (index == 0) {
            boolean newNotice = PrefsUtil.isNewsNoticeOn(this);

            if (!newNotice) {
                BadgeUtils.resetBadgeStatus(0);
                BadgeUtils.resetBadgeStatus(1);
            }

        } else if (index == 1) {
            // Showing page 1 counts as reading the notices. The flag is cleared first so that
            // later calls for page 0 also reset the statuses, and then the badge is hidden.
            PrefsUtil.setNewsNoticeOn(this, false);
            BadgeUtils.resetBadgeStatus(0);
            BadgeUtils.resetBadgeStatus(1);
            badge.setVisibility(View.INVISIBLE);
        }
    }
}
