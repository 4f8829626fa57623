/*
 * Callback pair that signals when a WheelView's scrolling starts and when it finishes.
 */
package com.telvevo.android.mm.widget.wheel;

public interface OnWheelScrollListener {
	
	void onScrollingStarted(WheelView wheel);
	
	void onScrollingFinished(WheelView wheel);
	
}
