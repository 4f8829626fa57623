/*
 * Text adapter for a wheel: the item count, the item string for an index, and a maximum length.
 */
package com.telvevo.android.mm.widget.wheel;

public interface WheelAdapter {

	int getItemsCount();
	String getItem(int index);
	int getMaximumLength();
}
