package com.telvevo.android.mm.vender;

import android.content.Context;

import com.telvevo.android.mm.config.BuildFlags;
import com.umeng.a.g;

/**
 * Every call is gated on BuildFlags.enableMockData; when that flag is false, each method does
 * nothing.
 */
public class AnalyticsHelper {
    public static void onResume(Context context) {
        if (BuildFlags.enableMockData) {
            g.b(context);
        }
    }

    public static void onPause(Context context) {
        if (BuildFlags.enableMockData) {
            g.a(context);
        }
    }

    public static void onProfileSignIn(String userId) {
        if (BuildFlags.enableMockData) {
            g.a(userId);
        }
    }

    public static void onProfileSignOff(String userId) {
        if (BuildFlags.enableMockData) {
            g.b(userId);
        }
    }

    public static void recordEvent(Context context, String eventId, String label) {
        if (BuildFlags.enableMockData) {
            g.b(context, eventId, label);
        }
    }

    /**
     * Same gate as the others, so debug mode cannot be switched while the flag is off.
     */
    public static void setDebugMode(boolean debugMode){
        if(BuildFlags.enableMockData) {
            g.f(debugMode);
        }
    }
}
