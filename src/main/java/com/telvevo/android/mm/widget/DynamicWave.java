/*
 * Paints two translucent blue sine waves, each one period across the view's width, filled from the
 * curve down to the bottom edge. A Runnable that reposts itself moves the shared phase on by 5
 * pixels and redraws while running is true. start posts it, stop clears the flag and drops any
 * pending post, and detaching calls stop. setWaveOffset shifts the second wave by a pixel distance
 * converted from dp.
 */
package com.telvevo.android.mm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.telvevo.android.mm.util.DensityUtil;

/**
 * Two sine waves filling the lower half of the view, the second shifted by the wave offset. While
 * started, both roll sideways, one frame each 30 ms.
 */
public class DynamicWave extends View {

    private static final long FRAME_DELAY = 30;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int waveOffset;
    /**
     * Horizontal shift in pixels; a shift equal to the width is one full period.
     */
    private int phase;
    private boolean running;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            phase += 5;
            invalidate();
            // Checked after the redraw, so a frame already running when stop is called does not
            // post another.
            if (running) {
                postDelayed(this, FRAME_DELAY);
            }
        }
    };

    public DynamicWave(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets how far the second wave is shifted from the first, in dp.
     */
    public void setWaveOffset(Context context, int offsetDp) {
        waveOffset = DensityUtil.dip2px(context, offsetDp);
        invalidate();
    }

    public void start() {
        // Without this guard a second start would run a second chain, doubling the speed.
        if (!running) {
            running = true;
            postDelayed(frame, FRAME_DELAY);
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(frame);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Before layout the width is 0 and there are no columns to draw.
        if (width == 0) {
            return;
        }
        drawWave(canvas, phase, Color.argb(0x66, 0x47, 0xB8, 0xE0), width, height);
        drawWave(canvas, phase + waveOffset, Color.argb(0x99, 0x47, 0xB8, 0xE0), width, height);
    }

    private void drawWave(Canvas canvas, int shift, int color, int width, int height) {
        paint.setColor(color);
        // With height 200 the amplitude is 20, so the curve's top runs between 80 and 120.
        float amplitude = height / 10f;
        for (int x = 0; x < width; x++) {
            double angle = 2 * Math.PI * (x + shift) / width;
            float top = (float) (height / 2f + amplitude * Math.sin(angle));
            // A vertical line from the curve to the bottom in each column fills the area under the
            // wave. The second wave is drawn after the first and more opaque, so it lies over it.
            canvas.drawLine(x, top, x, height, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
