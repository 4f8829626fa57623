/*
 * Draws and toggles a two-state switch: a rounded track, green when checked and grey otherwise,
 * with a white thumb at the matching end. Taps reach performClick because the view is made
 * clickable. performClick flips checked through setChecked, then calls onSwitchOn or onSwitchOff
 * for the new state, then does the usual click handling. onMeasure asks for 52 by 32 dp, and the
 * parent's spec can override that.
 */
package com.telvevo.android.mm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch. A tap flips it and tells the SwitchListener; setChecked only shows a state
 * and tells nobody, so a screen can show a stored state without starting the switch's action.
 */
public class SwitchView extends View {

    public interface SwitchListener {
        void onSwitchOn(View v);

        void onSwitchOff(View v);
    }

    private static final int ON_COLOR = Color.parseColor("#4CD964");
    private static final int OFF_COLOR = Color.parseColor("#CCCCCC");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    private SwitchListener switchListener;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this, View's touch handling would not turn a tap into performClick.
        setClickable(true);
    }

    public void setSwitchListener(SwitchListener listener) {
        switchListener = listener;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    @Override
    public boolean performClick() {
        // The state is flipped first, so the check below and the listener both see the new value.
        setChecked(!checked);
        if (switchListener != null) {
            if (checked) {
                switchListener.onSwitchOn(this);
            } else {
                switchListener.onSwitchOff(this);
            }
        }
        // Runs any OnClickListener after the SwitchListener has been told.
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the wanted size unless the spec is exact or smaller. At density 2 the
        // wanted size is 104 x 64 px.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (32 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A radius of half the height makes the track's ends full semicircles.
        float radius = getHeight() / 2f;
        track.set(0, 0, getWidth(), getHeight());
        paint.setColor(checked ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        // The thumb's centre sits one radius in from the chosen end.
        float thumbX = checked ? getWidth() - radius : radius;
        // The thumb is 2 dp smaller than the track's half-height, which leaves a rim of track
        // colour. With a height of 64 px at density 2, the radius is 32 and the thumb's radius is
        // 28.
        canvas.drawCircle(thumbX, radius, radius - 2 * getResources().getDisplayMetrics().density, paint);
    }
}
