/*
 * Stores and reads strings and booleans in the app's default SharedPreferences, and builds account
 * values on top: gesture password, a forgot-password marker, session id, user type, the serialized
 * user and new-message flags. Gesture keys end with the MD5 of App.getUserId(), and message-flag
 * keys with the raw user id, so those values are kept separately for each current user id. The
 * session id and user JSON are passed through DesUtil on write and read back through it, and fall
 * back to plain text if that throws. Every write uses commit, which writes synchronously.
 */
package com.telvevo.android.mm.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.model.User;

public class SharedPreferencesUtil {
	/**
	 * SharedPreferences 存储工具类
	 * */
	public static void setSharedPreferences(Context ctx, String key, String value) {
		// If ctx, key or value is null, nothing is written and no error is raised, so a stored
		// value is cleared by writing "" rather than null.
		if (null != ctx && null != key && null != value) {
			SharedPreferences s = PreferenceManager.getDefaultSharedPreferences(ctx);
			SharedPreferences.Editor e = s.edit();
			e.putString(key, value);
			e.commit();
		}
	}

	public static String getSharedPreferencesValue(Context ctx, String key,String defValue) 
	{
		// Returns "", not defValue, when ctx, key or defValue is null.
		String ret = "";
		if (null != ctx && null != key && null != defValue) {
			SharedPreferences s = PreferenceManager.getDefaultSharedPreferences(ctx);
			ret = s.getString(key, defValue);
		}
		return ret;
	}
	
	public static void setSharedPreferences(Context ctx, String key, boolean value) {
		if (null != ctx && null != key) {
			SharedPreferences s = PreferenceManager.getDefaultSharedPreferences(ctx);
			SharedPreferences.Editor e = s.edit();
			e.putBoolean(key, value);
			e.commit();
		}
	}

	public static boolean getSharedPreferencesValue(Context ctx, String key, boolean defValue) {
		// Returns false regardless of defValue when ctx or key is null.
		boolean ret = false;
		if (null != ctx && null != key) {
			SharedPreferences s = PreferenceManager.getDefaultSharedPreferences(ctx);
			ret = s.getBoolean(key, defValue);
		}
		return ret;
	}

	/**
	 * 手势密码 存储工具类
	 * */
    //	gestureverifyerror
	public static int getGestureVerifyErrorTimes(Context ctx){
		int ret = 0;
		if (null != ctx) {
			SharedPreferences s = PreferenceManager.getDefaultSharedPreferences(ctx);
			// The failed-attempt count lives under the global key "gvet" and reads as 0 when it is
			// missing or ctx is null.
			ret = s.getInt("gvet", 0);
		}
		return ret;
	}
	public static void setGestureVerifyErrorTimes(Context ctx, int time){
		if (null != ctx) {
			SharedPreferences s = PreferenceManager.getDefaultSharedPreferences(ctx);
			SharedPreferences.Editor e = s.edit();
            e.putInt("gvet",time);
			e.commit();
		}
	}
	public static String getGesturePassword(Context ctx) 
	{
		// The key is "g_p_" plus the MD5 of the current user id, and the result is "" when no
		// password is stored.
		return getSharedPreferencesValue(ctx, "g_p_" + Md5Util.md5(App.getUserId()), "");
	}
	
	public static void setGesturePassword(Context ctx, String value) 
	{
		setSharedPreferences(ctx, "g_p_" + Md5Util.md5(App.getUserId()), value);
	}
    //设置上次是忘记了手势密码
	public static void setLastForgetPassword(Context ctx,boolean bool){
		// False is stored as "" rather than "false", because hasLastForgetPassword treats any
		// non-empty value as true.
		String ret = "";
		if(bool)
			ret = "true";
		setSharedPreferences(ctx, "g_p_l_f_p_" + Md5Util.md5(App.getUserId()), ret);
	}
	//获取上次是忘记了手势密码
	public static boolean hasLastForgetPassword(Context ctx) 
	{
		String ret = getSharedPreferencesValue(ctx, "g_p_l_f_p_" + Md5Util.md5(App.getUserId()), "");
		return !"".equals(ret);
	}
	public static boolean hasGesturePassword(Context ctx) 
	{
		String pwd = getGesturePassword(ctx);
		// A password made only of whitespace counts as none.
		return pwd != null && !(pwd.trim().length()==0);
	}
	
	
	
	/**
	 * sid 存储工具类
	 * */
	public static String getSid(Context ctx)
	{
		String ret = getSharedPreferencesValue(ctx, "sd", "");
		if (TextUtils.isEmpty(ret))
		{
			ret = "";
		} else {
			try
			{
			    // If decryption throws, ret still holds the stored text, so a value saved
			    // unencrypted is returned as it is.
			    ret = DesUtil.getInstance().decrypt(ret);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return ret;
    }

    public static void setSid(Context ctx, String sid)
	{
		// A null or empty sid clears the entry by writing "".
		if (TextUtils.isEmpty(sid)) {
			setSharedPreferences(ctx, "sd", "");
		} else {
			try {
				setSharedPreferences(ctx, "sd", DesUtil.getInstance().encrypt(sid));
			} catch (Exception e) {
				e.printStackTrace();
				// When encryption fails, the sid is stored in plain text; getSid then fails to
				// decrypt it and returns it unchanged.
				setSharedPreferences(ctx, "sd", sid);
			}
		}
	}
    
    public static boolean hasSid(Context ctx) 
	{
		String sid = getSid(ctx);
		return sid != null && !(sid.trim().length()==0);
	}
    
    /**
     * 用户类型 存储工具类
     * */
    public static String getUserType(Context ctx)
	{
		String ret = getSharedPreferencesValue(ctx, "ut", "");
		if (TextUtils.isEmpty(ret))
		{
			ret = "";
		}
		return ret;
    }

    public static void setUserType(Context ctx, String type)
	{
		if (TextUtils.isEmpty(type)) {
			setSharedPreferences(ctx, "ut", "");
		} else {
			setSharedPreferences(ctx, "ut", type);
		}
	}

    /**
     * 用户信息  存储工具类
     *
     * @param ctx
     * @param user
     */
    public static void setUser(Context ctx, User user) {
        // A null user clears only the stored JSON; the "ut" user type entry keeps its last value.
        if (user == null) {
            // 清空用户信息
            setSharedPreferences(ctx, "user", "");
        } else {
            String json = user.getJsonString();
            try {
                // If encryption throws, the plain JSON is stored instead.
                json = DesUtil.getInstance().encrypt(json);
            } catch (Exception e) {
            }
            setSharedPreferences(ctx, "user", json);
            if(user.type != null){
                // The type code is stored as text, for example code 2 becomes "2".
                setUserType(ctx,user.type.code + "");
            }
        }
    }

    public static User getUser(Context ctx) {
        User ret = null;
        String json = getSharedPreferencesValue(ctx, "user", "");
        if (TextUtils.isEmpty(json)) {
            ret = null;
        } else {
            try {
                // If decryption throws, json keeps the stored text, so JSON saved unencrypted is
                // still handed to bindModel.
                json = DesUtil.getInstance().decrypt(json);
            } catch (Exception e) {
            }
            ret = ObjectMapper.bindModel(json, User.class);
        }
        return ret;
    }
    
    public static  boolean getNewUserMessageFlag(Context ctx) {
    	// This key uses the raw user id rather than its MD5, and reads false when unset.
    	return getSharedPreferencesValue(ctx, "num" + App.getUserId(), false);
	}
    public static  void setNewUserMessageFlag(Context ctx,boolean flag) {
        setSharedPreferences(ctx, "num" + App.getUserId(), flag);
   	}
    
    public static  boolean getNewNoticeMessageFlag(Context ctx) {
    	return getSharedPreferencesValue(ctx, "nnm" + App.getUserId(), false);
	}
    public static  void setNewNoticeMessageFlag(Context ctx,boolean flag) {
        setSharedPreferences(ctx, "nnm" + App.getUserId(), flag);
   	}
    
    public static  boolean getNewMessageFlag(Context ctx) {
    	// True if either flag is set; the notice flag is read only when the user flag is false.
    	return getNewUserMessageFlag(ctx) || getNewNoticeMessageFlag(ctx);
	}
    
	
}
