/*
 * Callback told which WheelView had an item clicked, and that item's index.
 */
package com.telvevo.android.mm.widget.wheel;

public interface OnWheelClickedListener {
    void onItemClicked(WheelView wheel, int itemIndex);
}
