/*
 * Handles a click on a screen's overlay image by hiding it and storing true under a key built from
 * the activity's local class name.
 */
package com.telvevo.android.mm.base;

import android.view.View;
import android.widget.ImageView;

import com.telvevo.android.mm.util.PrefsUtil;

class BaseCMActivityMaskListener implements View.OnClickListener {
    final BaseCMActivity activity;
    final ImageView maskView;

    BaseCMActivityMaskListener(BaseCMActivity activity, ImageView maskView) {
        this.activity = activity;
        this.maskView = maskView;
    }

    @Override
    public void onClick(View v) {
        // Hidden and remembered, so showMask does not show this screen's mask again.
        maskView.setVisibility(View.GONE);
        // The key differs for each activity class, so dismissing one screen's mask leaves the
        // masks of other screens in place.
        PrefsUtil.saveBoolean(activity.getApplicationContext(), "mask_" + activity.getLocalClassName(), true);
    }
}
