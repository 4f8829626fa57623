package com.telvevo.android.mm.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.model.User;
import com.telvevo.framework.util.JsonUtils;

/**
 * SharedPreferences 存储工具类, on the default preferences. Keys as in SharedPreferencesUtil; the
 * gesture and notice keys belong to the current user (App.getUserId()).
 */
public class PrefsUtil {

	private static SharedPreferences prefs(Context ctx) {
		return PreferenceManager.getDefaultSharedPreferences(ctx);
	}

	public static void saveString(Context ctx, String key, String value) {
		prefs(ctx).edit().putString(key, value).commit();
	}

	public static String loadString(Context ctx, String key, String defValue) {
		return prefs(ctx).getString(key, defValue);
	}

	public static void saveBoolean(Context ctx, String key, boolean value) {
		prefs(ctx).edit().putBoolean(key, value).commit();
	}

	public static boolean loadBoolean(Context ctx, String key, boolean defValue) {
		return prefs(ctx).getBoolean(key, defValue);
	}

	/**
	 * The gesture password (a hash of the pattern) of the current user; empty when none is set.
	 */
	public static String getGesturePassword(Context ctx) {
		return loadString(ctx, "g_p_" + Md5Util.md5(App.getUserId()), "");
	}

	public static void setGesturePassword(Context ctx, String value) {
		saveString(ctx, "g_p_" + Md5Util.md5(App.getUserId()), value);
	}

	public static boolean hasGesturePassword(Context ctx) {
		return getGesturePassword(ctx).trim().length() > 0;
	}

	/**
	 * Failed gesture attempts in a row.
	 */
	public static int getGestureVerifyErrorTimes(Context ctx) {
		return prefs(ctx).getInt("gvet", 0);
	}

	public static void setGestureVerifyErrorTimes(Context ctx, int times) {
		prefs(ctx).edit().putInt("gvet", times).commit();
	}

	/**
	 * Set when the user forgot the gesture password, so that the next sign-in asks for a new one.
	 */
	public static void setLastForgetPassword(Context ctx, boolean flag) {
		saveString(ctx, "g_p_l_f_p_" + Md5Util.md5(App.getUserId()), flag ? "true" : "");
	}

	public static boolean hasLastForgetPassword(Context ctx) {
		return !"".equals(loadString(ctx, "g_p_l_f_p_" + Md5Util.md5(App.getUserId()), ""));
	}

	/**
	 * The session token; an empty one clears it.
	 */
	public static void setSecret(Context ctx, String token) {
		saveString(ctx, "sd", TextUtils.isEmpty(token) ? "" : token);
	}

	public static String getSecret(Context ctx) {
		return loadString(ctx, "sd", "");
	}

	/**
	 * The user as JSON with the model's keys; null clears it.
	 */
	public static void saveUser(Context ctx, User user) {
		String json = "";
		if (user != null) {
			try {
				json = JsonUtils.jsonFactory.toString(user);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		saveString(ctx, "user", json);
	}

	/**
	 * @return null when no user is saved
	 */
	public static User loadUser(Context ctx) {
		String json = loadString(ctx, "user", "");
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			return JsonUtils.jsonFactory.fromString(json, User.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static boolean isNewsNoticeOn(Context ctx) {
		return loadBoolean(ctx, "nnm" + App.getUserId(), false);
	}

	public static void setNewsNoticeOn(Context ctx, boolean flag) {
		saveBoolean(ctx, "nnm" + App.getUserId(), flag);
	}

	public static boolean isDepositNoticeOn(Context ctx) {
		return loadBoolean(ctx, "ndm" + App.getUserId(), false);
	}

	public static void setDepositNoticeOn(Context ctx, boolean flag) {
		saveBoolean(ctx, "ndm" + App.getUserId(), flag);
	}

	public static boolean isIncomeNoticeOn(Context ctx) {
		return loadBoolean(ctx, "nim" + App.getUserId(), false);
	}

	public static void setIncomeNoticeOn(Context ctx, boolean flag) {
		saveBoolean(ctx, "nim" + App.getUserId(), flag);
	}

	public static boolean isCreditNoticeOn(Context ctx) {
		return loadBoolean(ctx, "ncm" + App.getUserId(), false);
	}

	public static void setCreditNoticeOn(Context ctx, boolean flag) {
		saveBoolean(ctx, "ncm" + App.getUserId(), flag);
	}

	/**
	 * Whether a coupon tab (deposit or income) still has a notice.
	 */
	public static boolean isAnyNoticeOn(Context ctx) {
		return isDepositNoticeOn(ctx) || isIncomeNoticeOn(ctx);
	}
}
