/*
 * One-shot global layout listener that gives an image a 2:1 shape: after its first layout, the
 * height becomes half the measured width, e.g. 1080 wide gives 540 high.
 */
package com.telvevo.android.mm.ui.discover;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

class SpecialImageSizer implements ViewTreeObserver.OnGlobalLayoutListener {

    final SpecialActivity activity;
    private final ImageView imageView;

    SpecialImageSizer(SpecialActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
                    int width = imageView.getWidth();
                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                    params.height = width / 2;
                    imageView.setLayoutParams(params);
                    // Removing itself stops the layout that the height change triggers from firing
                    // this listener again.
                    imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

    }
}
