package com.telvevo.android.mm;

import android.content.Context;
import android.text.TextUtils;

import com.telvevo.android.mm.model.User;
import com.telvevo.android.mm.util.AppInfo;
import com.telvevo.android.mm.util.PrefsUtil;
import com.telvevo.android.mm.vender.AlibabaPushHelper;
import com.telvevo.android.mm.vender.SocialShareHelper;
import com.telvevo.framework.util.HttpRequester;

import java.util.Map;

/**
 * The app-wide session: the signed-in user, the token and the login flag, plus the error text
 * table. A plain holder of static members, not an Application: Context has instance methods
 * getUser() and getUserId() of its own.
 */
public class App {

    /**
     * The number typed on the account screen, used by sign-in, sign-up and password reset.
     */
    public static String phoneNumber;

    public static String lastLoginUser;

    /**
     * Set until the available balance has been shown once with its count-up animation.
     */
    public static boolean mAvailableBalanceAnimFlag = true;

    private static Context context;
    private static User user;
    private static String token;
    private static boolean loggedIn = false;
    private static long backgroundTime = 0;
    private static Map<String, String> errorMessages;

    /**
     * Runs once, when the program starts: restores the user and token that PrefsUtil saved and
     * hands the token to HttpRequester (the session counts as logged in when both were saved), then
     * starts the channel, push and share set-up. Later calls do nothing.
     */
    public static void init(Context ctx) {
        if (context != null) {
            return;
        }
        context = ctx.getApplicationContext();
        user = PrefsUtil.loadUser(context);
        token = PrefsUtil.getSecret(context);
        loggedIn = user != null && !TextUtils.isEmpty(token);
        HttpRequester.setAuthToken(token);
        AppInfo.initChannel(context);
        AlibabaPushHelper.initAlibaba(context);
        SocialShareHelper.initPlatformConfig();
    }

    public static Map<String, String> getErrorMessages() {
        return errorMessages;
    }

    public static void setErrorMessages(Map<String, String> messages) {
        errorMessages = messages;
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    public static void setLoggedIn(boolean flag) {
        loggedIn = flag;
    }

    public static User getUser() {
        return user;
    }

    /**
     * Replaces the user held in memory only.
     */
    public static void setUser(User newUser) {
        user = newUser;
    }

    /**
     * Holds the user and saves it, so that init restores it on the next start.
     */
    public static void saveUser(User newUser) {
        user = newUser;
        if (context != null) {
            PrefsUtil.saveUser(context, newUser);
        }
    }

    /**
     * The user's id as text; empty when no user is held.
     */
    public static String getUserId() {
        return user == null ? "" : String.valueOf(user.id);
    }

    public static String getPhoneNumber() {
        return user == null ? "" : user.phoneNumber;
    }

    public static String getInviteCode() {
        return user == null ? "" : user.inviteCode;
    }

    /**
     * The user's type code as text, e.g. "2" for staff; empty when unknown.
     */
    public static String getUserType() {
        return (user == null || user.type == null) ? "" : user.type.code + "";
    }

    /**
     * The raw token, without the "JWT " prefix.
     */
    public static String getToken() {
        return token;
    }

    public static void setToken(String newToken) {
        token = newToken;
    }

    /**
     * Ends the session: the user, the token (held, saved and sent by HttpRequester) and the login
     * flag are cleared.
     */
    public static void clearLoginState() {
        user = null;
        token = null;
        loggedIn = false;
        HttpRequester.setAuthToken("");
        if (context != null) {
            PrefsUtil.setSecret(context, "");
            PrefsUtil.saveUser(context, null);
        }
    }

    /**
     * When the app last went to the background, in ms. 0 until then.
     */
    public static long getBackgroundTime() {
        return backgroundTime;
    }

    public static void setBackgroundTime(long time) {
        backgroundTime = time;
    }
}
