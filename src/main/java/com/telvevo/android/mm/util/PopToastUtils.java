/*
 * Shows ToastHelper toasts with the PopToast animation style, choosing a short or long duration
 * from a type flag.
 */
package com.telvevo.android.mm.util;

import android.content.Context;

import com.telvevo.android.mm.R;

public class PopToastUtils {

	/**
	 * Type flags for showToast; they map to ToastHelper.DURATION_SHORT (2000 ms) and DURATION_LONG
	 * (3500 ms).
	 */
	public final static int TYPE_SHORT = 0;
	public final static int TYPE_LONG = 1;

	public static void showToast(Context context, String msg) {
		ToastHelper.makeText(context, msg,
				ToastHelper.DURATION_SHORT)
				.setAnimations(R.style.PopToast)
				.show();
	}

	public static void showToast(Context context, String msg, int type) {
		if (type == TYPE_SHORT) {
			ToastHelper.makeText(context, msg,
					ToastHelper.DURATION_SHORT)
					.setAnimations(R.style.PopToast)
					.show();
		} else if (type == TYPE_LONG) {
			ToastHelper.makeText(context, msg,
					ToastHelper.DURATION_LONG)
					.setAnimations(R.style.PopToast)
					.show();
		} else {
			// Any type other than the two flags falls back to the short duration.
			ToastHelper.makeText(context, msg,
					ToastHelper.DURATION_SHORT)
					.setAnimations(R.style.PopToast)
					.show();
		}
	}

}
