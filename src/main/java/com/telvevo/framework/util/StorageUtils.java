/*
 * Decides where cached files live and how they are named. getCacheFile prefers a per-type folder
 * under appfiles on mounted external storage with more than 10 MB free. Otherwise it falls back to
 * the app's external cache directory, without the type folder. Names come from the current time or
 * from the MD5 hex digest of a string.
 */
package com.telvevo.framework.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.Date;

public class StorageUtils {
    private static final String appDirName = "appfiles";

    /**
     * Returns a file in the app's directory on external storage, or in the
     * external cache directory when storage is not mounted or low on space
     */
    public static File getCacheFile(Context context, String type, String name) {
        File file;
        if (isExternalStorageMounted() && getAvailableSpaceMb() > 10) {
            File appDir = new File(Environment.getExternalStorageDirectory(), appDirName);
            File typeDir = new File(appDir, type);
            if (!typeDir.exists()) {
                typeDir.mkdirs();
            }
            file = new File(typeDir, name);
        } else {
            // getExternalCacheDir can return null when storage is unavailable, and a File with a
            // null parent then treats name as a relative path.
            File cacheDir = context.getExternalCacheDir();
            file = new File(cacheDir, name);
        }
        return file;
    }

    public static String generateFileName(String ext) {
        Date date = new Date();
        return date.getTime() + "." + ext;
    }

    public static String getMd5FileName(String name, String ext) {
        String md5 = Md5Utils.md5Hex(name);
        return md5 + "." + ext;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    private static long getAvailableSpaceMb() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        // Multiplies available blocks by block size to get bytes, then rounds down to whole
        // megabytes.
        long availableSpace = statFs.getAvailableBlocks() * blockSize;
        return availableSpace / 1024 / 1024;
    }

}
