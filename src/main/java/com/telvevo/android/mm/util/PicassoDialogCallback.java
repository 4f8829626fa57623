package com.telvevo.android.mm.util;

import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import com.telvevo.android.mm.R;
import com.squareup.picasso.Callback;

/**
 * Picasso Callback that shows the dialog once loading succeeded and the fragment is visible.
 */
class PicassoDialogCallback implements Callback {

    private final Fragment fragment;
    private final AlertDialog dialog;

    PicassoDialogCallback(Fragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess() {

        // If the fragment is no longer visible when the image arrives, the dialog is never shown.
        if (fragment.isVisible()) {
            dialog.getWindow().setWindowAnimations(R.style.AdsDialogstyle);
            dialog.show();
        }
    }

    /**
     * A failed load leaves the dialog unshown, with no retry.
     */
    @Override
    public void onError() {
        /* no_op */
    }
}
