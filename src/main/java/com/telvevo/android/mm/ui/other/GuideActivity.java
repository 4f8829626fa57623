/*
 * First-run guide of four swipeable pages with a row of dot indicators. Leaving the guide opens
 * MainActivity and finishes this screen. The pages are inflated once into pageViews, which the
 * adapter adds to and removes from the pager. The user leaves through the close button on the last
 * page or by dragging past the last page, which GuidePageListener detects through the right-edge
 * glow read by reflection. onCreate also stores "guide" as false, the preference LoadingActivity
 * checks before opening this screen.
 */
package com.telvevo.android.mm.ui.other;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.EdgeEffect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.ui.MainActivity;
import com.telvevo.android.mm.util.PrefsUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class GuideActivity extends BaseCMActivity
{
    private ViewPager pager;

    /**
     * The four page views, reused by the adapter instead of being inflated per position. The
     * indicator count follows this list's size.
     */
    private ArrayList<View> pageViews;

    /**
     * One dot per page, at the same index as in pageViews. Exactly one dot shows the selected
     * drawable at any time.
     */
    private ImageView[] indicators;

    private ViewGroup indicatorContainer;

    /**
     * Attached to the close button on the last page.
     */
    private View.OnClickListener finishClickListener = new GuideFinishListener( this );

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        LayoutInflater inflater = getLayoutInflater();
        pageViews = new ArrayList<>();
        pageViews.add( inflater.inflate( R.layout.extend_guide_page1, null ) );
        pageViews.add( inflater.inflate( R.layout.extend_guide_page2, null ) );
        pageViews.add( inflater.inflate( R.layout.extend_guide_page3, null ) );
        pageViews.add( inflater.inflate( R.layout.extend_guide_page4, null ) );

        // Indicators are sized from the page list, so adding another page layout above adds a dot
        // as well.
        this.indicators = new ImageView[this.pageViews.size()];
        this.indicatorContainer = (ViewGroup) findViewById( R.id.viewGroup );
        this.pager = (ViewPager) findViewById( R.id.guidePages );

        for ( int i = 0; i < pageViews.size(); i++ )
        {
            ImageView indicator = new ImageView( this );
            // These sizes and margins are raw pixels, not density-independent units, so the dots
            // look smaller on denser screens.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams( 16, 16 );
            lp.setMargins( 8, 0, 8, 0 );

            indicator.setLayoutParams( lp );
            this.indicators[i] = indicator;

            // The pager starts on the first page, so the first dot starts selected.
            if ( i == 0 )
            {
                indicators[i].setBackgroundResource( R.drawable.guide_indicator_selected );
            }
            else
            {
                indicators[i].setBackgroundResource( R.drawable.guide_indicator_normal );
            }
            indicatorContainer.addView( indicators[i] );
        }

        pager.setAdapter( new GuidePagerAdapter() );
        pager.addOnPageChangeListener( new GuidePageChangeListener() );

        fetchEdgeEffects();

        // Written as soon as the guide opens rather than when it ends, so the guide is not shown
        // again even if the user leaves it early.
        PrefsUtil.saveBoolean( this.getApplicationContext(), "guide", false );
    }

    /**
     * Shared exit for the close button and the overscroll listener. Finishing keeps back from
     * returning to the guide.
     */
    public void finishGuide()
    {
        startActivity( new Intent( this, MainActivity.class ) );
        finish();
    }

    /**
     * The pager's right-edge glow, or null when reflection fails. GuidePageListener treats an
     * unfinished glow as a drag past the last page.
     */
    EdgeEffect edgeEffect;

    /**
     * fetch the private fields for edge glow effects
     */
    private void fetchEdgeEffects()
    {
        // These field names are private to ViewPager. If they are absent, getDeclaredField throws,
        // the catch leaves edgeEffect null, and overscroll exit stays off while the close button
        // still works.
        try
        {
            // get the mLeftEdge field
            Field leftEdgeField = pager.getClass().getDeclaredField( "mLeftEdge" );
            // get the mRightEdge field
            Field rightEdgeField = pager.getClass().getDeclaredField( "mRightEdge" );

            if ( leftEdgeField != null && rightEdgeField != null )
            {
                // set them to be accessible
                leftEdgeField.setAccessible( true );
                rightEdgeField.setAccessible( true );

                // get the right edge object
                edgeEffect = (EdgeEffect) rightEdgeField.get( pager );
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        catch ( Error e )
        {
            // don't care
        }

        // Registered through the single-listener setter, which is separate from the list that
        // addOnPageChangeListener in onCreate filled. The indicator listener therefore stays
        // registered.
        pager.setOnPageChangeListener( new GuidePageListener( this ) );
    }

    private class GuidePagerAdapter extends PagerAdapter
    {

        @Override
        public void destroyItem( View arg0, int arg1, Object arg2 )
        {
            ( (ViewPager) arg0 ).removeView( pageViews.get( arg1 ) );
        }

        @Override
        public int getCount()
        {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject( View arg0, Object arg1 )
        {
            // instantiateItem returns each page view as its own key, so an identity comparison is
            // enough.
            return arg0 == ( arg1 );
        }

        @Override
        public Object instantiateItem( View arg0, int arg1 )
        {
            ( (ViewPager) arg0 ).addView( pageViews.get( arg1 ) );
            // Only the last page carries the close button. It is looked up through the pager after
            // that page has been added.
            if ( arg1 == pageViews.size() - 1 )
            {
                Button btn = (Button) arg0.findViewById( R.id.btn_close_guide );
                btn.setOnClickListener( finishClickListener );
            }
            return pageViews.get( arg1 );
        }
    }

    private class GuidePageChangeListener implements ViewPager.OnPageChangeListener
    {

        @Override
        public void onPageScrollStateChanged( int arg0 )
        {
        }

        @Override
        public void onPageScrolled( int arg0, float arg1, int arg2 )
        {
        }

        @Override
        public void onPageSelected( int index )
        {
            // Re-marks every dot so that only the one at index shows as selected.
            for ( int i = 0; i < indicators.length; i++ )
            {
                if ( index != i )
                {
                    indicators[i].setBackgroundResource( R.drawable.guide_indicator_normal );
                }
                else
                {
                    indicators[i].setBackgroundResource( R.drawable.guide_indicator_selected );
                }
            }
        }
    }
}
