/*
 * Passes each candidate point that a ZXing decoder reports during a scan straight to the given
 * viewfinder's addPossibleResultPoint, on whatever thread the decoder calls back from.
 */
package com.telvevo.android.mm.widget.zxing;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class ViewfinderResultPointCallback implements ResultPointCallback {
    private final ViewfinderView viewfinder;

    public ViewfinderResultPointCallback(ViewfinderView viewfinder) {
        this.viewfinder = viewfinder;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        this.viewfinder.addPossibleResultPoint(point);
    }
}
