package com.telvevo.android.mm.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts a time down second by second and shows what is left as hh:mm:ss. At zero it tells its
 * TimeUpListener once.
 */
public class TimeTextView extends TextView {

    public interface TimeUpListener {
        void onTimeUp();
    }

    private long timeLeft;
    private TimeUpListener timeUpListener;
    private CountDownTimer timer;

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the time left in milliseconds and shows it; start() begins counting.
     */
    public void setTime(long millis) {
        timeLeft = millis;
        showTime(millis);
    }

    public void setTimeUpListener(TimeUpListener listener) {
        timeUpListener = listener;
    }

    /**
     * Counts down from the time left; a count already running starts over from there.
     */
    public void start() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(timeLeft, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeft = millisUntilFinished;
                showTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                timeLeft = 0;
                showTime(0);
                if (timeUpListener != null) {
                    timeUpListener.onTimeUp();
                }
            }
        }.start();
    }

    private void showTime(long millis) {
        long seconds = millis / 1000;
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDetachedFromWindow();
    }
}
