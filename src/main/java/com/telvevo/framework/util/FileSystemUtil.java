package com.telvevo.framework.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.Date;

public class FileSystemUtil {
	private final static String APP_NAME = "telvevo";



	/**
	 * Prefers <external>/telvevo/<dirName>/<fileName>. The fallback puts the file directly in the
	 * app's external cache directory, or its cache directory without one, and ignores dirName.
	 */
	public static File createFilePath(Context context, String dirName, String fileName) {
		File file = null;
		// more than 10 MB free on the SD card
		if (isExistSDCard() && getSDFreeSize() > 10L) {
			File sdPath = Environment.getExternalStorageDirectory();
			File appPath = new File(sdPath, APP_NAME);
			File dirPath = new File(appPath, dirName);
			if (!dirPath.exists()) {
				dirPath.mkdirs();
			}
			file = new File(dirPath, fileName);
		} else {
			File cacheDir = context.getExternalCacheDir();
			// With no external storage at all, the app's own cache directory holds it.
			if (cacheDir == null) {
				cacheDir = context.getCacheDir();
			}
			file = new File(cacheDir, fileName);
		}
		return file;
	}

	public static String genRandomFileName(String type) {
		Date now = new Date();
		// Names the file after the current time in milliseconds, so two calls within the same
		// millisecond get the same name.
		return Long.toString(now.getTime()) + "." + type;
	}

	public static String getMd5FileName(String url, String type) {
		return Md5Utils.md5Hex(url) + "." + type;
	}

	public static boolean isExistSDCard() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	private static long getSDFreeSize() {
		File path = Environment.getExternalStorageDirectory();

		StatFs statFs = new StatFs(path.getPath());
		long blockSize = statFs.getBlockSize();
		long freeBlocks = statFs.getAvailableBlocks();
		// Multiplies in long so the product does not overflow int, then converts bytes to whole
		// MB, rounded down.
		return freeBlocks * blockSize / 1024L / 1024L;
	}

}
