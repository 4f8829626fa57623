/*
 * Static logging front end. info, warn and error go to android.util.Log under one fixed tag, while
 * verbose and debug drop their messages.
 */
package com.telvevo.framework.util;

import android.util.Log;

public class Logger {

	private static final String PREFIX = "iosched_";
	private static final int MAX_TAG_LENGTH = 24;
	private static final String TAG = "framework";
	private static final int PREFIX_LENGTH = PREFIX.length();

	public static String makeTag(String tag) {
		// Keeps the result at 23 characters at most. With the 8-character prefix, a 20-character
		// tag keeps only its first 15 characters.
		if (tag.length() > MAX_TAG_LENGTH - PREFIX_LENGTH) {
			return PREFIX + tag.substring(0, MAX_TAG_LENGTH - PREFIX_LENGTH - 1);
		}

		return PREFIX + tag;
	}

	/**
	 * Don't use this when obfuscating class names
	 */
	public static String makeTag(Class<?> cls) {
		return makeTag(cls.getSimpleName());
	}

	public final static void verbose(String msg) {
	}

	public final static void debug(String msg) {
	}

	public final static void info(String msg) {
		Log.i(TAG, msg);
	}

	public final static void warn(String msg) {
		Log.w(TAG, msg);
	}

	public final static void error(String msg) {
		Log.e(TAG, msg);
	}
}
