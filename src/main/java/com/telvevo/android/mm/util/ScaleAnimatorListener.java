/*
 * Animator update listener that scales a view from a Float value: X follows the value, and Y maps
 * 0..1 onto 0.4..1, e.g. 0.5 gives X 0.5 and Y 0.7.
 */
package com.telvevo.android.mm.util;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Scales a view with the animated value.
 */
class ScaleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    private final View view;

    ScaleAnimatorListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float current = (Float) animator.getAnimatedValue();
        view.setScaleX(current);
        view.setScaleY(0.4f + current * 0.6f);
    }

}
