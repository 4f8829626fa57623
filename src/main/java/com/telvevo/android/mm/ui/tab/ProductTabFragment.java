/*
 * Builds the invest tab: a five-page ViewPager over the child fragments in fragments, five tab
 * labels, and a toolbar whose left filter button changes per page. Tab clicks, reset and first
 * creation each move the selection through updateTabColors, updateToolbar and updateBadge with the
 * same index, and ProductTabPageListener is registered for page changes. Five filter ints hold one
 * choice per page and start at 0. reset returns the filters, the child pages and the selection to
 * the first page.
 */
package com.telvevo.android.mm.ui.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMFragment;
import com.telvevo.android.mm.ui.creditright.CreditRightProductFragment;
import com.telvevo.android.mm.ui.product.ProductPJFragment;
import com.telvevo.android.mm.ui.product.ProductYSFragment;
import com.telvevo.android.mm.ui.product.ProductYYYFragment;
import com.telvevo.android.mm.ui.product.ProductsCollectionFragment;
import com.telvevo.android.mm.util.PrefsUtil;
import com.telvevo.android.mm.util.BadgeUtils;
import com.telvevo.android.mm.widget.Indicator;
import com.telvevo.android.mm.widget.OptionPickerDialog;

import java.util.ArrayList;
import java.util.List;

public class ProductTabFragment extends BaseCMFragment implements View.OnClickListener{

    /**
     * Created once; later onCreateView calls reuse it.
     */
    private View rootView;
    TextView titleText;
    private View leftIconView, rightIconView;
    private ImageView leftIconImage,rightIconImage;

    Indicator indicator;// 导航条
    private View badgeView;

    private ViewPager viewPager;
    private TextView tabOneText, tabTwoText, tabThreeText, tabFourText,tabFiveText;
    private View tabFourView;


    /**
     * Pages in order: productsFragment, pjFragment, ysFragment, creditRightFragment, yyyFragment.
     * A list index here equals the tab index 0 to 4 used by the update methods.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Resolved in onCreateView before the first updateTabColors call; until then both are 0.
     */
    private int selectedColor = 0, normalColor = 0;// Tab文字颜色

    /**
     * Child fragments are created once with this fragment and reused by the pager and by
     * reset.
     */
    ProductsCollectionFragment productsFragment = new ProductsCollectionFragment();
    ProductPJFragment pjFragment = new ProductPJFragment();
    ProductYSFragment ysFragment = new ProductYSFragment();
    CreditRightProductFragment creditRightFragment = new CreditRightProductFragment();
    ProductYYYFragment yyyFragment = new ProductYYYFragment();

    OptionPickerDialog filterPopup = new OptionPickerDialog();
    /**
     * Five labels; the trailing comma adds no sixth element.
     */
    String[] filterTitles = new String[]{"全部", "1个月内", "1个月~3个月", "3个月~6个月", "6个月以上",};

    /**
     * One filter selection per page. Each is reset to 0 on first view creation and in
     * reset.
     */
    int productsFilter = 0;
    int pjFilter = 0;
    int ysFilter = 0;
    int creditRightFilter = 0;
    int yyyFilter = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // Null parent: the container attaches the returned view.
            rootView = inflater.inflate(R.layout.fragment_tab_product, null);

            titleText = (TextView) rootView.findViewById(R.id.centertitle_tev);
            titleText.setText("投资");
            leftIconView = rootView.findViewById(R.id.lefticon_view);
            leftIconImage = (ImageView) rootView.findViewById(R.id.lefticon_imv);
            rightIconView = rootView.findViewById(R.id.righticon_view);
            rightIconImage = (ImageView) rootView.findViewById(R.id.righticon_imv);

            // Filters are zeroed here only on first inflation, because this block runs only while
            // rootView is null.
            productsFilter = 0;
            pjFilter = 0;
            ysFilter = 0;
            creditRightFilter = 0;
            yyyFilter = 0;

            // Clearing before adding keeps the list at exactly the five pages in this order.
            fragments.clear();
            fragments.add(productsFragment);
            fragments.add(pjFragment);
            fragments.add(ysFragment);
            fragments.add(creditRightFragment);
            fragments.add(yyyFragment);

            selectedColor = ContextCompat.getColor(getContext(),R.color.tab_selected_color);
            normalColor = ContextCompat.getColor(getContext(),R.color.tab_normal_color);


            // init view
            indicator = (Indicator) rootView.findViewById(R.id.indicator);
            viewPager = (ViewPager) rootView.findViewById(R.id.container);
            badgeView = rootView.findViewById(R.id.badge);

            // init text
            tabOneText = (TextView) rootView.findViewById(R.id.tab_one);
            tabTwoText = (TextView) rootView.findViewById(R.id.tab_two);
            tabThreeText = (TextView) rootView.findViewById(R.id.tab_three);
            tabFourView = rootView.findViewById(R.id.tab_four_view);
            tabFourText = (TextView) rootView.findViewById(R.id.tab_four);
            tabFiveText = (TextView) rootView.findViewById(R.id.tab_five);

            tabOneText.setOnClickListener(this);
            tabTwoText.setOnClickListener(this);
            tabThreeText.setOnClickListener(this);
            tabFourView.setOnClickListener(this);
            tabFiveText.setOnClickListener(this);

            // Uses the child fragment manager so the pages belong to this fragment. The adapter
            // reads fragments, which must be filled before this point.
            ProductPagerAdapter adapter = new ProductPagerAdapter(this,getChildFragmentManager());
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(new ProductTabPageListener(this));

            // The limit equals the page count, 5, so every page stays alive while switching tabs.
            viewPager.setOffscreenPageLimit(fragments.size());

            // The starting state is index 0, matching the pager's default item.
            updateTabColors(0);
            updateToolbar(0);
            updateBadge(0);
        }
        // Detaching a cached view from an old parent avoids the exception for adding a child that
        // already has a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();
        onPageResume();

        // The tab-four badge follows the credit notice preference on each resume; updateBadge(3)
        // switches that preference off.
        if (PrefsUtil.isCreditNoticeOn(getContext())) {
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Needs onCreateView to have run first, since viewPager and the tab views are assigned there.
     * It also calls reset on every child page.
     */
    public void reset() {
        productsFilter = 0;
        pjFilter = 0;
        ysFilter = 0;
        creditRightFilter = 0;
        yyyFilter = 0;

        productsFragment.reset();
        pjFragment.reset();
        ysFragment.reset();
        creditRightFragment.reset();
        yyyFragment.reset();

        // The explicit updates below set the tab state for page 0 whether or not the pager's page
        // actually changes.
        viewPager.setCurrentItem(0);
        updateTabColors(0);
        updateToolbar(0);
        updateBadge(0);
    }




    @Override
    public void onClick(View v) {
        // Each tab id maps to its page index and runs the same three updates. Tab four's click
        // target is its container view, not its text, and unknown ids do nothing.
        switch (v.getId()) {
            case R.id.tab_one: viewPager.setCurrentItem(0); updateTabColors(0); updateToolbar(0); updateBadge(0);break;
            case R.id.tab_two: viewPager.setCurrentItem(1); updateTabColors(1); updateToolbar(1); updateBadge(1);break;
            case R.id.tab_three: viewPager.setCurrentItem(2); updateTabColors(2); updateToolbar(2); updateBadge(2);break;
            case R.id.tab_four_view: viewPager.setCurrentItem(3); updateTabColors(3); updateToolbar(3);  updateBadge(3);break;
            case R.id.tab_five: viewPager.setCurrentItem(4); updateTabColors(4); updateToolbar(4);  updateBadge(4);break;
        }
    }


    /**
     * All five labels are set to normal first, then only the current one to selected. For example,
     * index 2 colours only tabThreeText, and an index outside 0 to 4 leaves all five normal.
     */
    void updateTabColors(int currentTabIndex) {
        tabOneText.setTextColor(normalColor);
        tabTwoText.setTextColor(normalColor);
        tabThreeText.setTextColor(normalColor);
        tabFourText.setTextColor(normalColor);
        tabFiveText.setTextColor(normalColor);

        if (currentTabIndex == 0 ) {
            tabOneText.setTextColor(selectedColor);
        } else if (currentTabIndex == 1) {
            tabTwoText.setTextColor(selectedColor);
        } else if (currentTabIndex == 2) {
            tabThreeText.setTextColor(selectedColor);
        } else if (currentTabIndex == 3) {
            tabFourText.setTextColor(selectedColor);
        }else if (currentTabIndex == 4) {
            tabFiveText.setTextColor(selectedColor);
        }
    }

    /**
     * The right history icon and its listener are the same on every page. The left icon stays the
     * same, but its listener is replaced with the filter listener for the index; an index outside
     * 0 to 4 keeps the previous left listener.
     */
    void updateToolbar(int currentTabIndex) {

        setRightIcon(R.drawable.ic_history);
        setRightVisible(true);
        setRightClickListener(new ProductHistoryClickListener(this));

        setLeftIcon(R.drawable.ic_screen);
        setLeftVisible(true);
        if (currentTabIndex == 0) {
            setLeftClickListener(new ProductsFilterClickListener(this));
        } else if (currentTabIndex == 1) {
            setLeftClickListener(new ProductPJFilterClickListener(this));
        } else if (currentTabIndex == 2) {
            setLeftClickListener(new ProductYSFilterClickListener(this));
        } else if (currentTabIndex == 3) {
            setLeftClickListener(new CreditRightFilterClickListener(this));
        }else if (currentTabIndex == 4) {
            setLeftClickListener(new ProductYYYFilterClickListener(this));
        }

    }

    // 切到第四个Tab时清除其角标
    void updateBadge(int currentTabIndex) {
        // Only index 3 acts: the credit notice preference is switched off, badge 8 is reset
        // through BadgeUtils, and the badge view is hidden. Other indices leave the badge as it
        // is.
        if (currentTabIndex == 3) {
            PrefsUtil.setCreditNoticeOn(getContext(), false);
            BadgeUtils.resetBadgeStatus(8);
            badgeView.setVisibility(View.INVISIBLE);
        }
    }

    private void setLeftIcon(int iconId) {
        leftIconImage.setImageResource(iconId);
    }

    private void setLeftClickListener(View.OnClickListener listener) {
        leftIconView.setOnClickListener(listener);
    }

    /**
     * INVISIBLE rather than GONE keeps the icon's layout space when hidden.
     */
    private void setLeftVisible(boolean visible) {
        if (visible) {
            leftIconView.setVisibility(View.VISIBLE);
        } else {
            leftIconView.setVisibility(View.INVISIBLE);
        }
    }


    private void setRightIcon(int iconId) {
        rightIconImage.setImageResource(iconId);
    }

    private void setRightClickListener(View.OnClickListener listener) {
        rightIconView.setOnClickListener(listener);
    }

    private void setRightVisible(boolean visible) {
        if (visible) {
            rightIconView.setVisibility(View.VISIBLE);
        } else {
            rightIconView.setVisibility(View.INVISIBLE);
        }
    }
}
