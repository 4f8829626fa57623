/*
 * Android logging helpers: makeLogTag builds prefixed tags within a length cap, while logv through
 * loge write at their level under one fixed tag.
 */
package com.telvevo.framework.util;

import android.util.Log;

public class LogUtils {

	private final static String LOG_PREFIX = "iosched_";
	private final static int LOG_PREFIX_LENGTH = LOG_PREFIX.length();
	private final static int MAX_LOG_TAG_LENGTH = 24;
	private static final String TAG = "nyssance";

	public static String makeLogTag(String str) {
		// The prefix is 8 characters, so names of up to 16 stay whole; a 20-character name is cut
		// to 15, giving a 23-character tag.
		if (str.length() > MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH) {
			return LOG_PREFIX + str.substring(0, MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH - 1);
		}

		return LOG_PREFIX + str;
	}

	public static String makeLogTag(Class<?> cls) {
		return makeLogTag(cls.getSimpleName());
	}

	public static final void logv(String msg) {
		Log.v(TAG, msg);
	}

	public static final void logd(String msg) {
		Log.d(TAG, msg);
	}

	public static final void logi(String msg) {
		Log.i(TAG, msg);
	}

	public static final void logw(String msg) {
		Log.w(TAG, msg);
	}
	
	public static final void loge(String msg) {
		Log.e(TAG, msg);
	}
}
