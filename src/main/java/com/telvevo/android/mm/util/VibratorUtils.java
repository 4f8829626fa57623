/*
 * Vibrates the device only when the stored "isNeedVibrate" preference allows it, and lets callers
 * change that preference. The static needVibrate mirrors the last value read or written.
 */
package com.telvevo.android.mm.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.preference.PreferenceManager;

public class VibratorUtils {
	public static void vibrate(Context context) {
		VibratorUtils.vibrate(context, 600);
	}
	
	/**
	 * The preference is read from the default SharedPreferences on every call and defaults to
	 * true.
	 */
	public static void vibrate(Context context,long duration) {
		if(isNeedVibrate(context)){
			Vibrator vibrator = (Vibrator)context
					.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(duration);
		}
	}
	
	public static void vibratePattern(Context context,long[] pattern,boolean isRepeat){
		if(isNeedVibrate(context)){
			Vibrator vibrator = (Vibrator)context
					.getSystemService(Context.VIBRATOR_SERVICE);
			// Repeat index 1 loops the pattern from its second element; -1 plays it once.
			vibrator.vibrate(pattern, isRepeat ? 1 : -1);
		}
	}
	
	public static boolean needVibrate = true;
	
	public static void setNeedVibrate(Context context,boolean b){
		needVibrate = b;
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("isNeedVibrate", needVibrate);
		// commit blocks until the value is written to storage.
		editor.commit();
	}
	
	public static boolean isNeedVibrate(Context context){
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		needVibrate =  settings.getBoolean("isNeedVibrate", true);
		return needVibrate;
	}
}
