package com.telvevo.android.mm.ui.me;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * When the "+amount" text has flown onto the total, the text goes away and the total is updated.
 */
class IncomeAnimationListener implements Animation.AnimationListener, Runnable {
    final CalendarActivity activity;
    private final TextView moveText;

    IncomeAnimationListener(CalendarActivity act, TextView moveText) {
        activity = act;
        this.moveText = moveText;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        moveText.setVisibility(View.GONE);
        activity.updateSummary();
        // Removed on a later pass: a view must not leave its parent while the parent draws it.
        activity.screenView.post(this);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void run() {
        activity.screenView.removeView(moveText);
    }
}
