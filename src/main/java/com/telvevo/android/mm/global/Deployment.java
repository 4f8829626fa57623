/*
 * Holds build switches. The dependent flags copy isRelease only once, at class initialization and
 * in declaration order, so later assignments to isRelease leave logEnabled and the support flags
 * unchanged.
 */
package com.telvevo.android.mm.global;

public class Deployment {

    public static boolean isRelease = true; // 发布模式

    public static boolean showLoading = true; // 显示加载页

    public static boolean showGuide = true; // 显示引导页

    public static boolean logEnabled = !isRelease; // 显示log

    public static boolean supportInterruptDebugMode = isRelease; // 监听是否是调试模式

    public static boolean supportCheckSignKey = isRelease; // 检查key

    public static boolean supportPush = isRelease; // 支持推送

    public static boolean supportStat = isRelease; // 支持统计

    public static boolean supportEasterEgg = false; // 彩蛋
}
