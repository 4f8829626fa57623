package com.telvevo.android.mm.util;

import android.app.Activity;
import android.os.Build;

public class StatusBarUtil {
    /**
     * Colours the status bar. Before Android 5.0 the window cannot colour it, and the bar keeps
     * the theme's look.
     */
    public static void setStatusBarTint(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
