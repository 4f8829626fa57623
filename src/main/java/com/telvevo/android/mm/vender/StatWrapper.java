/*
 * Forwards lifecycle, page and custom-event analytics calls to MobclickAgent only when
 * Deployment.supportStat is set, so callers can invoke these unconditionally and builds without
 * statistics make no analytics calls.
 */
package com.telvevo.android.mm.vender;

import android.content.Context;

import com.telvevo.android.mm.global.Deployment;
import com.umeng.analytics.MobclickAgent;

public class StatWrapper {

    public static void onResume(Context context) {
        if (Deployment.supportStat) {
            MobclickAgent.onResume(context);
        }
    }

    public static void onPause(Context context) {
        if (Deployment.supportStat) {
            MobclickAgent.onPause(context);
        }
    }
    
    /**
     * onPageStart and onPageEnd should receive the same pageName so that the two calls refer to
     * one page.
     */
    public static void onPageStart(String pageName) {
    	if (Deployment.supportStat) {
            MobclickAgent.onPageStart(pageName);
        }
    }

    public static void onPageEnd(String pageName) {
    	if (Deployment.supportStat) {
            MobclickAgent.onPageEnd(pageName);
        }
    }
    
    public static void onEvent(Context context, String event_id, String label) {
        if (Deployment.supportStat) {
            MobclickAgent.onEvent(context, event_id, label);
        }
    }

    public static void setDebug(boolean on) {
        if (Deployment.supportStat) {
            MobclickAgent.setDebugMode(on);
        }
    }

}
