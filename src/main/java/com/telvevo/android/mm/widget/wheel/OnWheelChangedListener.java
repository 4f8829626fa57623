/*
 * Callback told which WheelView changed, with its old and new values.
 */
package com.telvevo.android.mm.widget.wheel;

public interface OnWheelChangedListener {
	
	void onChanged(WheelView wheel, int oldValue, int newValue);
	
}
