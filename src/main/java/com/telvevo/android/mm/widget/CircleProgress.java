/*
 * Draws a progress ring: a light grey full circle with an orange arc over it that starts at the
 * top, and the rounded percentage centred inside. setProgress stores the value in progress, either
 * at once or through a ValueAnimator whose every frame sets it and redraws. onDraw reads progress
 * on each pass.
 */
package com.telvevo.android.mm.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top to a percentage, with the percentage in its middle.
 */
public class CircleProgress extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * density);
        textPaint.setColor(Color.DKGRAY);
    }

    /**
     * Sets the percentage (0 to 100), animated from the current one when animate is true.
     */
    public void setProgress(int percent, boolean animate) {
        if (!animate) {
            progress = percent;
            invalidate();
            return;
        }
        // Starts from the value shown now, even mid-way through an earlier animation, so the ring
        // moves on from where it is.
        ValueAnimator animator = ValueAnimator.ofFloat(progress, percent);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by half the stroke, because a stroke is centred on the oval's edge and would
        // otherwise be cut off by the view's bounds.
        float half = ringPaint.getStrokeWidth() / 2;
        // The ring is sized to the shorter side and sits in the top-left square of the view.
        float size = Math.min(getWidth(), getHeight());
        oval.set(half, half, size - half, size - half);
        ringPaint.setColor(Color.parseColor("#EEEEEE"));
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.parseColor("#FF9600"));
        // Sweep example: progress 25 gives 25 * 360 / 100 = 90 degrees, from -90 (twelve o'clock)
        // to 0 (three o'clock).
        canvas.drawArc(oval, -90, progress * 360 / 100, false, ringPaint);
        // Ascent is negative and descent positive, so their half-sum is the offset of the text's
        // middle from its baseline. With ascent -15 and descent 4, the baseline is size / 2 + 5.5.
        float baseline = size / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(Math.round(progress) + "%", size / 2, baseline, textPaint);
    }
}
