/*
 * Logging abstraction with debug, error, info, verbose and warning levels, each optionally taking
 * a Throwable; the signatures and int returns match android.util.Log.
 */
package com.telvevo.android.mm.vender.photoview;

public interface Logger {
    int d(String tag, String message);

    int d(String tag, String message, Throwable tr);

    int e(String tag, String message);

    int e(String tag, String message, Throwable tr);

    int i(String tag, String message);

    int i(String tag, String message, Throwable tr);

    int v(String tag, String message);

    int v(String tag, String message, Throwable tr);

    int w(String tag, String message);

    int w(String tag, String message, Throwable tr);
}
