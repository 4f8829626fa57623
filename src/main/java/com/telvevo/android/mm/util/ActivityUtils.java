package com.telvevo.android.mm.util;

import android.app.Activity;
import android.view.WindowManager;

public class ActivityUtils {
    /**
     * Lets an alarm screen show over the lock screen: the window shows while locked, turns the
     * screen on and keeps it on while it is shown.
     */
    public static void setup(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
