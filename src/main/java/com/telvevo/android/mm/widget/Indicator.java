package com.telvevo.android.mm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.telvevo.android.mm.R;

/**
 * The bar under a row of tabs. It is one tab wide (the view's width divided by the tabCount
 * attribute) and follows the pager as it scrolls.
 */
public class Indicator extends View {

    private final int tabCount;
    private final Paint paint = new Paint();
    private float position;

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Indicator);
        tabCount = Math.max(1, a.getInt(R.styleable.Indicator_tabCount, 1));
        a.recycle();
        paint.setColor(ContextCompat.getColor(context, R.color.tab_selected_color));
    }

    /**
     * Moves the bar to the given page plus the fraction scrolled toward the next one, as
     * ViewPager.OnPageChangeListener.onPageScrolled reports them.
     */
    public void moveTo(int page, float offset) {
        position = page + offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float tabWidth = (float) getWidth() / tabCount;
        float left = position * tabWidth;
        canvas.drawRect(left, 0, left + tabWidth, getHeight(), paint);
    }
}
