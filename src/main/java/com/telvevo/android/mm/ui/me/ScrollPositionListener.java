/*
 * Turns the scroll view's scroll height into the number of rows passed and passes each change on
 * to the activity.
 */
package com.telvevo.android.mm.ui.me;

import com.telvevo.android.mm.widget.MyScrollView;

class ScrollPositionListener implements MyScrollView.OnScrollListener {
    final CalendarActivity activity;
    ScrollPositionListener(CalendarActivity act) {
        activity = act;
    }
    @Override
    public void onScroll(int scrollHeight) {
        // 计算下标
        int index = scrollHeight / activity.itemHeight;
        if (index >= 0 && activity.currentIndex != index) {
            // Moving to a higher index plays the income animation; a lower index recomputes the
            // summary directly.
            if (activity.currentIndex < index) {  //上滑
                activity.currentIndex = index;
                activity.showIncomeAnimation();
            } else {  //下划
                activity.currentIndex = index;
                activity.updateSummary();
            }
        }
    }
}
