/*
 * Static pass-through methods hand on the caller's context, user id, event id with label, or debug
 * switch to overloads of the imported class g, so callers never touch g directly. No state is
 * kept, and each call stands alone.
 */
package com.telvevo.android.mm.vender;

import android.content.Context;

import com.telvevo.android.mm.global.Deployment;
import com.umeng.a.g;

/**
 * Every call is gated on Deployment.supportStat; when that flag is false, each method does
 * nothing.
 */
public class AnalyticsHelper {
    public static void onResume(Context context) {
        if (Deployment.supportStat) {
            g.b(context);
        }
    }

    public static void onPause(Context context) {
        if (Deployment.supportStat) {
            g.a(context);
        }
    }

    public static void onProfileSignIn(String userId) {
        if (Deployment.supportStat) {
            g.a(userId);
        }
    }

    public static void onProfileSignOff(String userId) {
        if (Deployment.supportStat) {
            g.b(userId);
        }
    }

    /**
     * eventId and label are passed on unchanged. Neither null nor empty values are checked here.
     */
    public static void recordEvent(Context context, String eventId, String label) {
        if (Deployment.supportStat) {
            g.b(context, eventId, label);
        }
    }

    public static void setDebugMode(boolean debugMode){
        if(Deployment.supportStat) {
            g.f(debugMode);
        }
    }
}
