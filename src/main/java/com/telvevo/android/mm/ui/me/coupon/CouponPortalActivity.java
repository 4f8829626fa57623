/*
 * Hosts the cash bonus, discount and interest coupon tabs in a ViewPager with clickable text tabs,
 * color highlighting and unread badges. initViews builds the fragment list, wires tab clicks and
 * the page change listener, sets badge visibility from the deposit and income notice preferences,
 * then marks tab 0 read. Tab clicks move the pager, recolor the tabs and clear that tab's notice
 * through markTabRead. The toolbar gets one always-visible item that opens RedeemCodeActivity, and
 * public show/hide methods let other code toggle badges two and three.
 */
package com.telvevo.android.mm.ui.me.coupon;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.util.BadgeUtils;
import com.telvevo.android.mm.util.PrefsUtil;
import com.telvevo.android.mm.widget.Indicator;

import java.util.ArrayList;
import java.util.List;

public class CouponPortalActivity extends BaseCMActivity implements View.OnClickListener {


    /**
     * Menu id of the redeem-code action checked in onOptionsItemSelected.
     */
    public static final int MENU_ID_REDEEM = Menu.FIRST;
    public static final int MENU_ID_TWO = Menu.FIRST + 1;
    public static final int MENU_ID_THREE = Menu.FIRST + 2;


    Indicator tabIndicator;
    private TextView tabOne;
    private TextView tabTwo;
    private TextView tabThree;

    private TextView badgeTwo;
    private TextView badgeThree;

    private ViewPager pager;

    /**
     * Cleared and refilled in initViews; its size also sets the pager's offscreen limit.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();

    private int selectedColor = 0;
    private int normalColor = 0;

    @Override
    public void initViews() {
        super.initViews();

        setToolbarTitle("优惠卡券");

        // Cleared first so another initViews call does not append a second set of fragments.
        fragments.clear();

        fragments.add(new CashBonusListFragment());
        fragments.add(new DiscountCouponListFragment());
        fragments.add(new InterestCouponListFragment());

        selectedColor = ContextCompat.getColor(getApplicationContext(), R.color.tab_selected_color);
        normalColor = ContextCompat.getColor(getApplicationContext(), R.color.tab_normal_color);


        tabIndicator = (Indicator) findViewById(R.id.indicator);

        pager = (ViewPager) findViewById(R.id.container);

        tabOne = (TextView) findViewById(R.id.tab_one);
        tabTwo = (TextView) findViewById(R.id.tab_two);
        tabThree = (TextView) findViewById(R.id.tab_three);

        badgeTwo = (TextView) findViewById(R.id.badge_two);
        badgeThree = (TextView) findViewById(R.id.badge_three);

        tabOne.setOnClickListener(this);
        tabTwo.setOnClickListener(this);
        tabThree.setOnClickListener(this);

        pager.setAdapter(new CouponPagerAdapter(this, getSupportFragmentManager()));
        pager.addOnPageChangeListener(new CouponPageChangeListener(this));
        // With three fragments the limit is 3, so every page stays loaded rather than being
        // destroyed when off screen.
        pager.setOffscreenPageLimit(fragments.size());

        // Tab 0 starts highlighted; badges are then set from the stored notice flags before tab 0
        // is marked read.
        updateTabColors(0);

        if (PrefsUtil.isDepositNoticeOn(this)) {
            badgeTwo.setVisibility(View.VISIBLE);
        } else {
            badgeTwo.setVisibility(View.INVISIBLE);
        }

        if (PrefsUtil.isIncomeNoticeOn(this)) {
            badgeThree.setVisibility(View.VISIBLE);
        } else {
            badgeThree.setVisibility(View.INVISIBLE);
        }

        markTabRead(0);
    }


    @Override
    public void onClick(View v) {
        // Each tab click moves the pager first, then recolors the tabs and clears that tab's
        // notice; other view ids are ignored.
        switch (v.getId()) {
            case R.id.tab_one:
                pager.setCurrentItem(0);
                updateTabColors(0);
                markTabRead(0);
                break;

            case R.id.tab_two:
                pager.setCurrentItem(1);
                updateTabColors(1);
                markTabRead(1);
                break;

            case R.id.tab_three:
                pager.setCurrentItem(2);
                updateTabColors(2);
                markTabRead(2);
                break;

            default:
                break;
        }
    }

    /**
     * Resets all three tabs to the normal color, then colors only the one at position; a position
     * outside 0 to 2 leaves every tab normal.
     */
    void updateTabColors(int position) {
        tabThree.setTextColor(normalColor);
        tabTwo.setTextColor(normalColor);
        tabOne.setTextColor(normalColor);

        if (position == 0) {
            tabOne.setTextColor(selectedColor);
        } else if (position == 1) {
            tabTwo.setTextColor(selectedColor);
        } else if (position == 2) {
            tabThree.setTextColor(selectedColor);
        }
    }

    /**
     * Tabs 1 and 2 turn off their own preference flag, reset their own badge status and hide their
     * badge; each branch then resets badge statuses 4, 5 and 6 together when PrefsUtil reports no
     * notice left on. Tab 0 has no flag of its own, so it does only that shared reset.
     */
    void markTabRead(int position) {
        if (position == 0) {
            if (!PrefsUtil.isAnyNoticeOn(this)) {
                BadgeUtils.resetBadgeStatus(4);
                BadgeUtils.resetBadgeStatus(5);
                BadgeUtils.resetBadgeStatus(6);
            }
        } else if (position == 1) {
            // The flag is cleared before the isAnyNoticeOn check below runs.
            PrefsUtil.setDepositNoticeOn(this, false);
            BadgeUtils.resetBadgeStatus(5);
            if (badgeTwo != null) {
                badgeTwo.setVisibility(View.INVISIBLE);
            }

            if (!PrefsUtil.isAnyNoticeOn(this)) {
                BadgeUtils.resetBadgeStatus(4);
                BadgeUtils.resetBadgeStatus(5);
                BadgeUtils.resetBadgeStatus(6);
            }
        } else if (position == 2) {
            PrefsUtil.setIncomeNoticeOn(this, false);
            BadgeUtils.resetBadgeStatus(6);
            if (badgeThree != null) {
                badgeThree.setVisibility(View.INVISIBLE);
            }

            if (!PrefsUtil.isAnyNoticeOn(this)) {
                BadgeUtils.resetBadgeStatus(4);
                BadgeUtils.resetBadgeStatus(5);
                BadgeUtils.resetBadgeStatus(6);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Shown always as an action, so the redeem entry stays on the toolbar instead of the
        // overflow menu.
        menu.add(Menu.NONE, MENU_ID_REDEEM, Menu.NONE, "兑换码").setTitle("兑换码")
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        //noinspection SimplifiableIfStatement
        if (item.getItemId() == MENU_ID_REDEEM) {
            Intent intent = new Intent(CouponPortalActivity.this, RedeemCodeActivity.class);
            startActivity(intent);
        } else {
            // Items other than redeem fall back to the base handling, whose result is returned.
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    /**
     * Each badge toggle checks for null, so it does nothing before initViews has looked up the
     * views.
     */
    public void hideBadgeTwo() {
        if (badgeTwo != null) {
            badgeTwo.setVisibility(View.INVISIBLE);
        }
    }

    public void showBadgeTwo() {
        if (badgeTwo != null) {
            badgeTwo.setVisibility(View.VISIBLE);
        }
    }

    public void hideBadgeThree() {
        if (badgeThree != null) {
            badgeThree.setVisibility(View.INVISIBLE);
        }
    }

    public void showBadgeThree() {
        if (badgeThree != null) {
            badgeThree.setVisibility(View.VISIBLE);
        }
    }
}
