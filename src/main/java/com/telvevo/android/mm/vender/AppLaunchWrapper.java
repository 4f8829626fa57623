/*
 * Opens installed apps by package name through their launcher intent, from an Activity or a
 * Service; each public method passes a fixed package to a private helper that shows a long toast
 * instead of throwing on failure.
 */
package com.telvevo.android.mm.vender;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.widget.Toast;

import com.telvevo.android.mm.util.ToastUtil;

public class AppLaunchWrapper {

    public static void launchQQ(Activity act) {
        launchApp(act, "com.tencent.mobileqq");
    }

    public static void launchWeixin(Activity act) {
        launchApp(act, "com.tencent.mm");
    }

    public static void launchTelveVo(Service act) {
        launchAppService(act, "com.telvevo.android.mm");
    }

    public static void launchTelveVo(Activity act) {
        launchApp(act, "com.telvevo.android.mm");
    }

    /**
     * getLaunchIntentForPackage returns null for a package that is missing or has no launcher
     * activity; addCategory then throws and the catch shows the toast.
     */
    private static void launchApp(Activity act, String pkg) {
        try {
            Intent intent = act.getPackageManager().getLaunchIntentForPackage(pkg);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            act.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.toast(act,"无法打开该应用程序。",Toast.LENGTH_LONG);
        }
    }

    private static void launchAppService(Service act, String pkg) {
        try {
            Intent intent = act.getPackageManager().getLaunchIntentForPackage(pkg);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // A Service has no task of its own, so NEW_TASK is required to start an activity from
            // it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            act.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.toast(act,"无法打开该应用程序。",Toast.LENGTH_LONG);
        }
    }
}
