package com.telvevo.android.mm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scroll position, and a pull past its top or bottom edge.
 */
public class MyScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    public interface OnOverScrollListener {
        /**
         * bottom is true for a pull past the bottom edge, false for one past the top.
         */
        void onOverScroll(boolean bottom);
    }

    private OnScrollListener onScrollListener;
    private OnOverScrollListener onOverScrollListener;
    /** Whether the current pull (from the finger's touch down on) has been reported. */
    private boolean overScrollReported;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    public void setOnOverScrollListener(OnOverScrollListener listener) {
        onOverScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(t);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            overScrollReported = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // A clamped scroll sits at an edge: at 0 it is the top, anywhere else the bottom.
        // One pull is reported once, however many moves clamp at the edge.
        if (clampedY && !overScrollReported && onOverScrollListener != null) {
            overScrollReported = true;
            onOverScrollListener.onOverScroll(scrollY > 0);
        }
    }
}
