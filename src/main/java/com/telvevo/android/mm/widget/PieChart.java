/*
 * Draws a ring of up to three arcs sized by the shares of the values given to setValues, or a grey
 * full ring when their total is not positive. Angles are whole degrees, and the rounding loss goes
 * to the largest slice so that the arcs close the circle.
 */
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

		int r = getWidth() / 2;

		// Half the stroke is taken off so the stroke stays inside the view: width 100 and stroke
		// 10 give centre 50 and radius 45.
		int radius = r - strokeWidth / 2;

		if (total <= 0) {
			paint.setColor(Color.parseColor("#f0f0f0"));
			canvas.drawCircle(r, r, radius, paint);
		} else {
			RectF oval = new RectF(r-radius, r-radius, r+radius, r+radius);
	
			float startAngle = 120;
			
			long thirdAngle = thirdValue * 360 / total;
			long secondAngle = secondValue * 360 / total;
			long firstAngle = firstValue * 360 / total;
			
			// For values 1, 2 and 4 the angles are 51, 102 and 205, which sum to 358, so the
			// largest becomes 207; on ties third wins first, then second.
			if(thirdAngle + secondAngle + firstAngle != 360){
				long maxValue = Math.max(firstAngle, Math.max(thirdAngle, secondAngle));
				
				if(maxValue == thirdAngle){
					thirdAngle = 360 - secondAngle - firstAngle;
				}else if(maxValue == secondAngle){
					secondAngle = 360 - thirdAngle - firstAngle;
				}else if(maxValue == firstAngle){
					firstAngle = 360 - secondAngle - thirdAngle;
				}
			}
			
			// Arcs are drawn from 120° in the order third, first, second, each one starting where
			// the last ended.
			if(thirdAngle > 0){
				paint.setColor(Color.parseColor("#ff7473"));
				canvas.drawArc(oval, startAngle, thirdAngle, false, paint);
				startAngle = startAngle + thirdAngle;
				if(startAngle>=360){
					startAngle = startAngle - 360;
				}
			}
			
			if(firstAngle > 0){
				paint.setColor(Color.parseColor("#47b8e0"));
				canvas.drawArc(oval, startAngle, firstAngle, false, paint);
				startAngle = startAngle + firstAngle;
				if(startAngle>=360){
					startAngle = startAngle - 360;
				}
			}
			
			if(secondAngle > 0) {
				paint.setColor(Color.parseColor("#ffc952"));
				canvas.drawArc(oval, startAngle, secondAngle, false, paint);
			}
		}
	}
	
	public void setValues(long first,long second,long third){
		firstValue = first;
		secondValue = second;
		thirdValue = third;
		
		total = firstValue + secondValue + thirdValue;
		// postInvalidate allows this call from a non-UI thread.
		postInvalidate();
	}
}
