/*
 * Brings another installed app's launcher screen to the front by package name, from either an
 * Activity or a Service. The public methods only choose a fixed package name. Both private
 * overloads do the same work: get the launch intent from the package manager, add the launcher
 * category and new-task flag, start it, and show a long toast if anything throws.
 */
package com.telvevo.android.mm.vender;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.widget.Toast;

import com.telvevo.android.mm.util.PopToastUtils;

/**
 * 启动其它指定应用
 */
public class AppLauncher {
    public static void launchQQ(Activity activity) {
        launchPackage(activity, "com.tencent.mobileqq");
    }

    public static void launchWeChat(Activity activity) {
        launchPackage(activity, "com.tencent.mm");
    }

    /**
     * 启动自己
     */
    public static void launchSelf(Service service) {
        launchPackage(service, "com.telvevo.android.mm");
    }

    /**
     * 如果不支持该应用程序会有提示信息
     */
    public static void launchApp(Activity activity) {
        launchPackage(activity, "com.telvevo.android.mm");
    }

    private static void launchPackage(Activity activity, String packageName) {
        try {
            Intent intent = activity.getPackageManager()
                    .getLaunchIntentForPackage(packageName);
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher activity. The NullPointerException that follows is caught below and turned
            // into the toast.
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            activity.startActivity(intent);
        } catch (Exception e) {
            PopToastUtils.showToast(activity, "无法打开该应用程序。", Toast.LENGTH_LONG);
        }
    }

    private static void launchPackage(Service service, String packageName) {
        try {
            Intent intent = service.getPackageManager()
                    .getLaunchIntentForPackage(packageName);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // A Service has no task of its own, so this flag is what lets startActivity work from
            // it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            service.startActivity(intent);
        } catch (Exception e) {
            PopToastUtils.showToast(service, "无法打开该应用程序。",
                    Toast.LENGTH_LONG);
        }
    }
}
