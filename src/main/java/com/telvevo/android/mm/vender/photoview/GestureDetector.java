/*
 * Contract for touch handlers that consume MotionEvents, report scaling or dragging state and pass
 * gestures to an OnGestureListener.
 */
package com.telvevo.android.mm.vender.photoview;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    boolean isDragging();

    void setOnGestureListener(OnGestureListener listener);

}
