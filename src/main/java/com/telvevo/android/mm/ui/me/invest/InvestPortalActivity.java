/*
 * Three-tab portal of investment records: initViews fills fragments with the all, interest and
 * done lists, binds three tab labels, and attaches InvestPagerAdapter and InvestPortalPageListener
 * to the pager. Tapping a tab moves the pager and recolors the labels through highlightTab.
 * fragments and indicator are package-visible because the adapter and the page listener are handed
 * this activity.
 */
package com.telvevo.android.mm.ui.me.invest;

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

public class InvestPortalActivity extends BaseCMActivity implements View.OnClickListener {
    private ViewPager viewPager;
    Indicator indicator;
    /**
     * Shared with InvestPagerAdapter; its order fixes the page indices: 0 all, 1 interest, 2 done.
     */
    List<Fragment> fragments=new ArrayList<>();
    private TextView tabOne;
    private TextView tabTwo;
    private TextView tabThree;

    private int selectedColor =0;
    private int normalColor=0;
    @Override
    public void initViews() {
        setToolbarTitle("投资记录");

        // Cleared first so a repeated initViews does not append duplicate pages.
        fragments.clear();
        fragments.add(new InvestListFragment());
        fragments.add(new InvestListInterestFragment());
        fragments.add(new InvestListDoneFragment());

        // Both colors must be resolved before highlightTab(0) runs, or the labels would get color
        // 0.
        selectedColor=ContextCompat.getColor(getApplicationContext(), R.color.tab_selected_color);
        normalColor=ContextCompat.getColor(getApplicationContext(),R.color.tab_normal_color);

        indicator=(Indicator) findViewById(R.id.indicator);
        viewPager=(ViewPager) findViewById(R.id.container);
        tabOne=(TextView) findViewById(R.id.tab_one);
        tabTwo=(TextView) findViewById(R.id.tab_two);
        tabThree=(TextView)findViewById(R.id.tab_three);


        tabOne.setOnClickListener(this);
        tabTwo.setOnClickListener(this);
        tabThree.setOnClickListener(this);
        // The adapter is attached only after fragments is filled, since getCount reads the list.
        viewPager.setAdapter(new InvestPagerAdapter(this, getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new InvestPortalPageListener(this));

        // With the limit equal to the page count, all three list pages stay alive when the user
        // swipes away from them.
        viewPager.setOffscreenPageLimit(fragments.size());
        highlightTab(0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tab_one:{
                viewPager.setCurrentItem(0);
                highlightTab(0);
            }break;
            case R.id.tab_two:{
                viewPager.setCurrentItem(1);
                highlightTab(1);
            }break;
            case R.id.tab_three:{
                viewPager.setCurrentItem(2);
                highlightTab(2);
            }break;
        }
    }
    /**
     * An index outside 0 to 2 leaves all label colors unchanged.
     */
    public void highlightTab(int index){
        if(index==0){
            tabOne.setTextColor(selectedColor);
            tabTwo.setTextColor(normalColor);
            tabThree.setTextColor(normalColor);
        }else if(index == 1){
            tabTwo.setTextColor(selectedColor);
            tabOne.setTextColor(normalColor);
            tabThree.setTextColor(normalColor);
        }else if(index == 2){
            tabThree.setTextColor(selectedColor);
            tabTwo.setTextColor(normalColor);
            tabOne.setTextColor(normalColor);
        }
    }
}
