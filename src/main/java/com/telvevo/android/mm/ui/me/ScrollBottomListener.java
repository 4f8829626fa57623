/*
 * Asks the calendar activity for the next page when the scroll view reports an over-scroll at the
 * bottom and fewer incomes are loaded than the server's total count.
 */
package com.telvevo.android.mm.ui.me;

import com.telvevo.android.mm.widget.MyScrollView;

/**
 * 滚动到了底部加载更多
 */
class ScrollBottomListener implements MyScrollView.OnOverScrollListener {
    final CalendarActivity activity;
    ScrollBottomListener(CalendarActivity act) {
        activity = act;
    }

    @Override
    public void onOverScroll(boolean bottom) {
        if (activity.incomes.size() < activity.calendarModel.count) {
            if (bottom)
                activity.loadData();
        }
    }
}
