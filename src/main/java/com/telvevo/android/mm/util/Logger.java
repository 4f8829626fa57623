package com.telvevo.android.mm.util;

import android.util.Log;

import com.telvevo.android.mm.config.BuildFlags;

public class Logger {

    public final static String TAG = "MM";

    public static void debug(String msg) {
        if (BuildFlags.useTestServer) {
            Log.d(TAG, msg);
        }

    }

    public static void error(String msg) {
        if (BuildFlags.useTestServer) {
            Log.e(TAG, msg);
        }

    }

    public static void print(String msg) {
        if (BuildFlags.useTestServer) {
            System.out.print("====" + msg);
        }

    }

}
