/*
 * Collects device facts into a string map keyed by the PHONE_* constants: manufacturer, brand,
 * model, SDK level, OS release and screen resolution. All of them come from Build fields except
 * the resolution, which is read from the activity's default display.
 */
package com.telvevo.android.mm.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

import java.util.HashMap;

public class HardwareInfoUtil {
    /**
     * 工厂
     */
    public static final String PHONE_FACTORY = "phone_factory";
    /**
     * 品牌
     */
    public static final String PHONE_BRAND = "phone_brand";
    /**
     * 型号
     */
    public static final String PHONE_MODEL = "phone_model";
    /**
     * SDK版本
     */
    public static final String PHONE_SDK_VERSION = "phone_sdk_version";
    /**
     * 操作系统版本
     */
    public static final String PHONE_OS_VERSION = "phone_os_version";
    /**
     * 分辨率
     */
    public static final String PHONE_RESOLUTION = "phone_resolution";

    /**
     * 获取当前设备的硬件信息
     */
    public static HashMap<String, String> getHardwareInfo(Activity act) {
        HashMap<String, String> mInfoMap = new HashMap<String, String>(4);

        @SuppressWarnings("deprecation")
        WindowManager manager = act.getWindowManager();
        int width = manager.getDefaultDisplay().getWidth();
        int height = manager.getDefaultDisplay().getHeight();
        // Width comes first, so a 1080 by 1920 pixel display gives "1080x1920".
        String mResolvingPower = String.valueOf(width) + "x" + String.valueOf(height);

        mInfoMap.put(PHONE_FACTORY, Build.MANUFACTURER);
        mInfoMap.put(PHONE_BRAND, Build.BRAND);
        mInfoMap.put(PHONE_MODEL, Build.MODEL);
        // SDK_INT is stored as its decimal string, such as "23", while RELEASE holds the version
        // name.
        mInfoMap.put(PHONE_SDK_VERSION, String.valueOf(Build.VERSION.SDK_INT));
        mInfoMap.put(PHONE_OS_VERSION, Build.VERSION.RELEASE);
        mInfoMap.put(PHONE_RESOLUTION, mResolvingPower);

        return mInfoMap;
    }
}
