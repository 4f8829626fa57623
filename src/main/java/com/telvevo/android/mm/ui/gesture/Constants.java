/*
 * Integer codes for gesture point states: normal, selected and wrong, plus selected-with-direction
 * codes 10 to 17 that run clockwise from up through right, down and left back to leftup.
 */
package com.telvevo.android.mm.ui.gesture;

public class Constants {
	public final static int POINT_STATE_NORMAL = 0;

	public final static int POINT_STATE_SELECTED = 1;

	public final static int POINT_STATE_WRONG = 2;

	public final static int POINT_STATE_SELECTED_UP = 10;

	public final static int POINT_STATE_SELECTED_UPRIGHT = 11;

	public final static int POINT_STATE_SELECTED_RIGHT = 12;

	public final static int POINT_STATE_SELECTED_RIGHTDOWN = 13;

	public final static int POINT_STATE_SELECTED_DOWN = 14;

	public final static int POINT_STATE_SELECTED_DOWNLEFT = 15;

	public final static int POINT_STATE_SELECTED_LEFT = 16;

	public final static int POINT_STATE_SELECTED_LEFTUP = 17;
}
