package com.telvevo.android.mm.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Drives a MarqueeTextView with message 0. The first text holds at the left edge for initialDelay,
 * then moves left a few pixels per frame; once it has gone by, the next text holds at the left
 * edge for switchInterval and moves the same way. Nothing moves while the view is paused; resume()
 * sends message 0 again.
 */
class MarqueeHandler extends Handler {

    private static final float STEP = 2;

    private final MarqueeTextView view;
    private boolean held;

    MarqueeHandler(MarqueeTextView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 0 || view.paused) {
            return;
        }
        if (view.textX == MarqueeTextView.START_POSITION && !held) {
            held = true;
            sendEmptyMessageDelayed(0, view.initialDelay);
            return;
        }
        if (view.textX <= -view.textWidth) {
            view.nextText();
            view.textX = MarqueeTextView.START_POSITION;
            view.invalidate();
            sendEmptyMessageDelayed(0, view.switchInterval);
            return;
        }
        view.textX -= STEP;
        view.invalidate();
        sendEmptyMessageDelayed(0, MarqueeTextView.FRAME_DELAY);
    }
}
