/*
 * Vibrates the device only while the "isNeedVibrate" setting in the default SharedPreferences is
 * true, and that setting defaults to true. The setting is read again on every vibrate call, so the
 * static field only mirrors the last value read or written.
 */
package com.telvevo.android.mm.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.preference.PreferenceManager;

public class VibrateUtil {
	
	public static boolean isNeedVibrate = true;
	
	/**
	 * 震动  600 毫秒
	 * @param context
	 */
	public static void vibrate(Context context) {
		vibrate(context, 600);
	}
	
	/**
	 * 震动 (单位：毫秒)
	 * @param context
	 */
	public static void vibrate(Context context, long milliseconds) {
		// A Context whose preferences turn vibration off makes this call do nothing.
		if (getIsNeedVibrate(context)) {			
			Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE); 
			vib.vibrate(milliseconds);
		}
	}
	
	/**
	 * 震动 预设震动频率 (单位：毫秒)
	 * @param context
	 * @param pattern 自定义震动模式 。数组中数字的含义依次是[静止时长，震动时长，静止时长，震动时长。。。]时长的单位是毫秒
	 * @param isRepeat 是否反复震动，如果是true，反复震动，如果是false，只震动一次
	 */
	public static void vibrate(Context context, long[] pattern, boolean isRepeat) {
		if (getIsNeedVibrate(context)) {			
			Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE); 
			// A repeat index of 1 replays the pattern from pattern[1] onward, skipping the initial
			// pause; -1 plays it once.
			vib.vibrate(pattern, isRepeat ? 1 : -1);
		}
	}
	
	public static void setIsNeedVibrate(Context context, boolean isNeed) {
		isNeedVibrate = isNeed;
		SharedPreferences s = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = s.edit();
		// The preference is written with commit; the field was already set above, and
		// getIsNeedVibrate overwrites it from storage on each read.
		editor.putBoolean("isNeedVibrate", isNeedVibrate);
		editor.commit();
	}
	
	public static boolean getIsNeedVibrate(Context context) {
		SharedPreferences s = PreferenceManager.getDefaultSharedPreferences(context);
		isNeedVibrate = s.getBoolean("isNeedVibrate", true);
		return isNeedVibrate;
	}
}
