/*
 * Collects the device's maker, brand, model, SDK level, OS release and screen size as strings in a
 * map keyed by the phone_* constants.
 */
package com.telvevo.android.mm.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

import java.util.HashMap;

public class DeviceInfo {

    // 手机型号
    public static final String MODEL = "phone_model";
    // 手机工厂
    public static final String FACTORY = "phone_factory";
    // 手机品牌
    public static final String BRAND = "phone_brand";
    // sdk 版本
    public static final String SDK_VERSION = "phone_sdk_version";
    // os 版本
    public static final String OS_VERSION = "phone_os_version";
    // 分辨率
    public static final String RESOLUTION = "phone_resolution";

    /**
     * Returns a new map with six entries on each call; the Activity is used only for its
     * WindowManager.
     */
    public static HashMap<String, String> getDeviceInfo(Activity activity) {
        HashMap<String, String> deviceInfo = new HashMap<String, String>(4);

        WindowManager wm = activity.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // Width comes first, so a display 1080 wide by 1920 high gives "1080x1920".
        String resolution = new StringBuilder().append(width).append("x").append(height).toString();

        deviceInfo.put(DeviceInfo.FACTORY, Build.MANUFACTURER);
        deviceInfo.put(DeviceInfo.BRAND, Build.BRAND);
        deviceInfo.put(DeviceInfo.MODEL, Build.MODEL);
        // SDK_INT is an int, so 23 becomes "23". RELEASE is already a string.
        deviceInfo.put(DeviceInfo.SDK_VERSION, new StringBuilder().append(Build.VERSION.SDK_INT).toString());
        deviceInfo.put(DeviceInfo.OS_VERSION, Build.VERSION.RELEASE);
        deviceInfo.put(DeviceInfo.RESOLUTION, resolution);

        return deviceInfo;
    }
}
