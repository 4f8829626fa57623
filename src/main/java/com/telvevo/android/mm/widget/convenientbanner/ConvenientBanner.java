package com.telvevo.android.mm.widget.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telvevo.android.mm.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of pages that turns by itself. Each page's view comes from a Holder made by the
 * CBViewHolderCreator; a row of dots at the bottom marks the current page, and a tap on a page
 * tells the OnItemClickListener its position.
 */
public class ConvenientBanner<T> extends FrameLayout {

    public ViewPager viewPager;

    private final LinearLayout dotRow;
    private final List<ImageView> dots = new ArrayList<ImageView>();
    private int[] dotIds;
    private CBViewHolderCreator creator;
    private List<T> data = new ArrayList<T>();
    private OnItemClickListener onItemClickListener;
    private long turningInterval;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            int count = data.size();
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
            }
            postDelayed(this, turningInterval);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dotRow = new LinearLayout(context);
        LayoutParams rowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        rowParams.bottomMargin = DensityUtil.dip2px(getContext(), 8);
        addView(dotRow, rowParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
    }

    /**
     * Shows one page per item, from a copy of the list, so later changes to the caller's list do not
     * reach the pager. The dots of an earlier call are removed; setPageIndicator adds them.
     */
    public ConvenientBanner setPages(CBViewHolderCreator creator, List<T> data) {
        this.creator = creator;
        this.data = new ArrayList<T>(data);
        dotRow.removeAllViews();
        dots.clear();
        viewPager.setAdapter(new BannerPagerAdapter());
        return this;
    }

    /**
     * Adds one dot per page: ids[0] is the drawable of the others, ids[1] that of the current one.
     */
    public ConvenientBanner setPageIndicator(int[] ids) {
        dotIds = ids;
        dotRow.removeAllViews();
        dots.clear();
        int size = DensityUtil.dip2px(getContext(), 8);
        int gap = DensityUtil.dip2px(getContext(), 4);
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = gap;
            params.rightMargin = gap;
            dotRow.addView(dot, params);
            dots.add(dot);
        }
        markDot(viewPager.getCurrentItem());
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    /**
     * Turns to the next page every interval milliseconds, after the last back to the first.
     */
    public ConvenientBanner startTurning(long interval) {
        stopTurning();
        turningInterval = interval;
        postDelayed(turnTask, interval);
        return this;
    }

    public void stopTurning() {
        removeCallbacks(turnTask);
    }

    private void markDot(int position) {
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setImageResource(i == position ? dotIds[1] : dotIds[0]);
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, final int position) {
            Holder<T> holder = (Holder<T>) creator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), position, data.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
