/*
 * Reads this app's own package record from the PackageManager: version name, version code as text,
 * manifest meta-data, and a channel string kept in a static field. Each lookup swallows exceptions
 * and yields null. readChannel instead falls back to "A1" when the APPLICATION_CHANNEL entry is
 * missing. initChannel must run before getChannel, because getChannel only returns the cached
 * field.
 */
package com.telvevo.android.mm.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppInfo {

  public static String getVersionName(Context context) {
    String version = null;
    PackageManager packageManager = context.getPackageManager();
    PackageInfo packageInfo;
    try {
      packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
      // May still be null after a successful lookup if the manifest sets no version name.
      version = packageInfo.versionName;
    } catch (Exception e) {
      // ignore
    }

    return version;
  }

  public static String getVersionCode(Context context) {
    String version = null;
    PackageManager packageManager = context.getPackageManager();
    PackageInfo packageInfo;
    try {
      packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
      // An int versionCode of 42 becomes "42".
      version = String.valueOf(packageInfo.versionCode);
    } catch (Exception e) {
      // ignore
    }

    return version;
  }

  public static String getMetaData(Context context, String key) {
    try {
      String metaValue = null;
      ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
          context.getPackageName(), PackageManager.GET_META_DATA);
      if (appInfo.metaData != null) {
        Object value = appInfo.metaData.get(key);
        if (value != null) {
          metaValue = value.toString();
        }
      }
      return metaValue;
    } catch (Exception e) {
      return null;
    }
  }

  public static String channel = null;

  public static void initChannel(Context context) {
    // Only the first call reads the manifest, so later calls keep that value.
    if (channel == null) {
      channel = readChannel(context);
    }
  }

  public static String getChannel() {
    return channel;
  }

  public static String readChannel(Context context) {
    String channel = getMetaData(context, "APPLICATION_CHANNEL");
    return channel != null ? channel : "A1";
  }
}
