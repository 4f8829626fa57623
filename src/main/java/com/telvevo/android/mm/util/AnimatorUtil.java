package com.telvevo.android.mm.util;

import android.animation.ValueAnimator;
import android.view.View;

public class AnimatorUtil {
    /**
     * A short bounce: the view shrinks, overshoots and settles back to its size. The caller starts
     * the returned animator.
     */
    public static ValueAnimator bounce(View view) {
        ValueAnimator animator = ValueAnimator.ofFloat(0.6f, 1.2f, 1f);
        animator.setDuration(300);
        animator.addUpdateListener(new ScaleAnimatorListener(view));
        return animator;
    }
}
