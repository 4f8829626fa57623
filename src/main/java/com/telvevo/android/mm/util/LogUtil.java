/*
 * Sends d and e messages to Logcat under the tag "MM", and sends p to standard output with a
 * "====" prefix and no newline. All three output only while Deployment.logEnabled is true.
 */
package com.telvevo.android.mm.util;

import android.util.Log;

import com.telvevo.android.mm.global.Deployment;

public class LogUtil {
	public static final String TAG = "MM";
	public static void d(String msg) {
		if (Deployment.logEnabled) {
			Log.d(TAG, msg);
		}
	}
	
    public static void e(String msg) {
        if (Deployment.logEnabled) {
            Log.e(TAG, msg);
        }
    }
    public static void p(String msg){
    	if (Deployment.logEnabled) {
    		System.out.print("===="+msg);
    	}
    }
}
