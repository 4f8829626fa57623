/*
 * Shows toasts through ToastHelper with the PopToast animation style, choosing a short or long
 * duration.
 */
package com.telvevo.android.mm.util;

import android.content.Context;

import com.telvevo.android.mm.R;

public class ToastUtil {
	/**
	 * These are this class's own codes; toast(Context, String, int) maps them to ToastHelper
	 * durations rather than passing them through.
	 */
	public static final int SHORT = 0;
	public static final int LONG = 1;
	
    public static void toast(Context context, String text) { 	
    	ToastHelper.makeText(context, text, ToastHelper.DURATION_SHORT).setAnimations(R.style.PopToast).show();
    }
    
    public static void toast(Context context, String text, int duration) { 	
        // duration 只取 SHORT 和 LONG 两个值，其余按 SHORT 处理
    	if (duration == SHORT) {    		
    		ToastHelper.makeText(context, text, ToastHelper.DURATION_SHORT).setAnimations(R.style.PopToast).show();
    	} else if (duration == LONG) {    		
    		ToastHelper.makeText(context, text, ToastHelper.DURATION_LONG).setAnimations(R.style.PopToast).show();
    	} else {
    		ToastHelper.makeText(context, text, ToastHelper.DURATION_SHORT).setAnimations(R.style.PopToast).show();
    	}
    }

}
