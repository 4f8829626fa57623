package com.telvevo.android.mm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class PieChart extends View {

	private int strokeWidth = 10;

	private long firstValue = 0;
	private long secondValue = 0;
	private long thirdValue = 0;
	private long total = 0;

	private Paint paint = new Paint();

	public PieChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setAntiAlias(true);
	}

	public PieChart(Context context) {
		this(context, null);
	}

	public PieChart(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Only the width is used, so the ring fits a square of the view's width. The radius is
		// inset by half the stroke.
		int r = getWidth() / 2;

		int radius = r - strokeWidth / 2;

		// With no positive total, only a grey ring is drawn.
		if (total <= 0) {
			paint.setColor(Color.parseColor("#f0f0f0"));
			canvas.drawCircle(r, r, radius, paint);
		} else {
			RectF oval = new RectF(r-radius, r-radius, r+radius, r+radius);
	
			float startAngle = 120;
			
			// Integer division truncates. E.g. 1,2,4 gives 51,102,205, which sums to 358, so the
			// largest share takes the missing 2 degrees.
			long r1 = thirdValue * 360 / total;
			long r2 = secondValue * 360 / total;
			long r3 = firstValue * 360 / total;
			
			if(r1 + r2 + r3 != 360){
				long maxValue = Math.max(r3, Math.max(r1, r2));
				
				if(maxValue == r1){
					r1 = 360 - r2 - r3;
				}else if(maxValue == r2){
					r2 = 360 - r1 - r3;
				}else if(maxValue == r3){
					r3 = 360 - r2 - r1;
				}
			}
			
			// Arcs go clockwise from 120 degrees in the order third, first, second. Each starts
			// where the previous ended, kept below 360.
			if(r1 > 0){
				paint.setColor(Color.parseColor("#ff7473"));
				canvas.drawArc(oval, startAngle, r1, false, paint);
				startAngle = startAngle + r1;
				if(startAngle>=360){
					startAngle = startAngle - 360;
				}
			}
			
			if(r3 > 0){
				paint.setColor(Color.parseColor("#47b8e0"));
				canvas.drawArc(oval, startAngle, r3, false, paint);
				startAngle = startAngle + r3;
				if(startAngle>=360){
					startAngle = startAngle - 360;
				}
			}
			
			if(r2 > 0) {
				paint.setColor(Color.parseColor("#ffc952"));
				canvas.drawArc(oval, startAngle, r2, false, paint);
			}
		}
	}
	
	public void setValues(long first,long second,long third){
		firstValue = first;
		secondValue = second;
		thirdValue = third;
		
		total = firstValue + secondValue + thirdValue;
		// postInvalidate lets values be set from any thread.
		postInvalidate();
	}
}
