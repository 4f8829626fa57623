/*
 * Turns raw touches on the video surface into swipe and tap callbacks on the activity. A down
 * records the start point. Each move past touchSlop fires either one vertical swipe for the left
 * or right half of the screen or one horizontal swipe. An up that stayed within touchSlop of the
 * start toggles the controller.
 */
package com.telvevo.android.mm.vender.videoview;

import android.view.MotionEvent;
import android.view.View;

class TouchGestureListener implements View.OnTouchListener{
	final VideoViewActivity activity;

	TouchGestureListener(VideoViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		float deltaX, deltaY;
		float absDeltaX, absDeltaY;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// 触摸屏幕时刻
				activity.lastX = x;
				activity.lastY = y;
				// downX and downY keep the start point for tap detection, while lastX and lastY
				// move along with each swipe that fires.
				activity.downX = (int) x;
				activity.downY = (int) y;// 记录初始位置的坐标
				break;
			case MotionEvent.ACTION_MOVE:
				deltaX = x - activity.lastX;
				deltaY = y - activity.lastY;
				absDeltaX = Math.abs(deltaX);
				absDeltaY = Math.abs(deltaY);
				// 横向滑动 大于滑动范围x并X轴滑动 大于Y轴
				boolean isGesture = false;
				boolean isVGesture = false;
				// With touchSlop 8, a move of dx 3 and dy 12 is vertical; when both axes pass, the
				// larger one wins and ties count as horizontal.
				if (absDeltaX > activity.touchSlop && absDeltaY > activity.touchSlop) {
					if (absDeltaX < absDeltaY) {
						isVGesture = true;
					}
					isGesture = true;
				} else if (absDeltaX < activity.touchSlop && absDeltaY > activity.touchSlop) {// 纵向移动大于X轴移动
					isVGesture = true;
					isGesture = true;
				} else if (absDeltaX > activity.touchSlop && absDeltaY < activity.touchSlop) {// 横向移动大于Y轴移动
					isGesture = true;
				}

				if (isGesture) {
					if (isVGesture) {
						// The side comes from the current x, not the down point; y grows downward,
						// so a positive deltaY is a downward swipe.
						if (x < activity.screenWidth / 2.0f) {// 左边屏幕
							if (deltaY > 0.0f) {
								activity.onLeftSwipeDown(absDeltaY);
							} else if (deltaY < 0.0f) {
								activity.onLeftSwipeUp(absDeltaY);
							}
						} else {// 右边屏幕
							if (deltaY > 0.0f) {
								activity.onRightSwipeDown(absDeltaY);
							} else if (deltaY < 0.0f) {
								activity.onRightSwipeUp(absDeltaY);
							}
						}
					} else {// 横向滑动只关心x轴
						if (deltaX > 0.0f) {
							activity.onSwipeRight(absDeltaX);
						} else if (deltaX < 0.0f) {
							activity.onSwipeLeft(absDeltaX);
						}
					}
					// The reference point moves only when a swipe fires, so small moves add up
					// until one passes touchSlop.
					activity.lastX = x;
					activity.lastY = y;
				}
				break;
			case MotionEvent.ACTION_UP:
				deltaX = x - activity.downX;
				deltaY = y - activity.downY;
				absDeltaX = Math.abs(deltaX);
				absDeltaY = Math.abs(deltaY);
				if (absDeltaX > activity.touchSlop || absDeltaY > activity.touchSlop) {
					activity.isClick = false;// 滑动后就不触发点击效果
				}
				activity.lastX = 0;
				activity.lastY = 0;
				activity.downX = 0;// 返回初始坐标
				if (activity.isClick == true) {
					// 单击效果
					activity.toggleController();
				}
				// isClick is reset so the next touch starts as a possible tap.
				activity.isClick = true;
				break;
			default:
				break;
		}
		// Consuming the down event is what lets the move and up events arrive.
		return true;
	}
}
