/*
 * Reads and writes the system screen brightness and its auto mode through Settings.System, and
 * applies a chosen level to the calling activity's window. isAutoBrightness and setBrightness
 * catch failures and show a toast. getBrightness returns -1 when the value is unset, and the two
 * mode setters let exceptions pass to the caller.
 */
package com.telvevo.android.mm.vender.videoview;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.Toast;

public class BrightnessUtil {

    // 判断是否开启了自动亮度调节  
    public static boolean isAutoBrightness(Activity activity) {
        boolean automicBrightness = false;
        ContentResolver aContentResolver = activity.getContentResolver();
        try {
            // getInt without a default throws when the mode entry is missing; that error, like any
            // other here, gives false.
            int mode = Settings.System.getInt(aContentResolver,Settings.System.SCREEN_BRIGHTNESS_MODE);
            automicBrightness = mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Exception e) {
            automicBrightness = false;
            Toast.makeText(activity, "无法获取亮度", Toast.LENGTH_SHORT).show();
        }

        
        return automicBrightness;
    }

    // 改变亮度
    public static void setBrightness(Activity activity, int brightness) {
    	try {
	    	// If this system write throws, the window lines are skipped and only the toast shows.
	    	Settings.System.putInt(activity.getContentResolver(),
	                Settings.System.SCREEN_BRIGHTNESS, brightness);
	    	
	    	WindowManager.LayoutParams lp = activity.getWindow().getAttributes();  
			// The window takes a 0–1 fraction while the system setting keeps the raw value: 128
			// gives about 0.50, and 0 or below is raised to 1, giving 1/255, so the window is
			// never set to zero.
			lp.screenBrightness = (brightness<=0?1:brightness)/255f;  
			activity.getWindow().setAttributes(lp); 
    	}catch(Exception e) {
    		Toast.makeText(activity, "无法改变亮度", Toast.LENGTH_SHORT).show();
    	}
    }

    // 获得亮度值
    public static int getBrightness(Activity activity) {
        return Settings.System.getInt(activity.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, -1);
    }

    // 禁用自动亮度调节
    public static void disableAutoBrightness(Activity activity) {
        Settings.System.putInt(activity.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    // 启用自动亮度调节
    public static void enableAutoBrightness(Activity activity) {
        Settings.System.putInt(activity.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

}
