/*
 * Reports whether any of the given runtime permissions is currently denied to the app, checking
 * each through ContextCompat.
 */
package com.telvevo.android.mm.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 权限检查类
 */
public class PermissionsChecker {

    /**
     * 判断是否缺失权限
     */
    public static boolean lacksPermissions(Context context, String... permissions) {
        boolean ret = false;
        // Stops at the first denied permission; if no permissions are passed, the result is false.
        for (String permission : permissions) {
            if (lacksPermission(context, permission)) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    private static boolean lacksPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }
}
