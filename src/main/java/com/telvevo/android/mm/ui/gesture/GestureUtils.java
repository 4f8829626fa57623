/*
 * Static helpers for the gesture screens: reading the default display's width and height, and
 * checking whether a gesture password is stored in preferences.
 */
package com.telvevo.android.mm.ui.gesture;

import android.content.Context;
import android.text.TextUtils;
import android.view.WindowManager;

import com.telvevo.android.mm.util.PrefsUtil;

public class GestureUtils {

    /**
     * 获取当前手机的屏幕尺寸，以宽和高的数组返回，返回结果不区分横屏和竖屏
     */
    public static int[] getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int[] size = new int[2];
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeigh = wm.getDefaultDisplay().getHeight();
        size[0] = screenWidth;
        size[1] = screenHeigh;
        return size;
    }

    public static void reset(Context context) {
    }

    public static boolean hasGesturePassword(Context context){
        // Any non-empty stored value counts as a password; a null or empty value means none is
        // set.
        return !TextUtils.isEmpty(PrefsUtil.getGesturePassword(context));
    }
}
