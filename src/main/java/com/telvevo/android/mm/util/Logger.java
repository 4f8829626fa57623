/*
 * Sends debug and error messages to Logcat under the tag MM, and plain text to standard output,
 * only while Deployment.logEnabled is set.
 */
package com.telvevo.android.mm.util;

import android.util.Log;

import com.telvevo.android.mm.global.Deployment;

public class Logger {

    public final static String TAG = "MM";

    public static void debug(String msg) {
        if (Deployment.logEnabled) {
            Log.d(TAG, msg);
        }

    }

    public static void error(String msg) {
        if (Deployment.logEnabled) {
            Log.e(TAG, msg);
        }

    }

    public static void print(String msg) {
        if (Deployment.logEnabled) {
            // No newline is added.
            System.out.print("====" + msg);
        }

    }

}
