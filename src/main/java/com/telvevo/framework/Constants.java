/*
 * Shared constants: a local server base URL, File locations for system, data, cache and storage
 * roots, including several fixed card mount paths, a media-mounted Intent built on the external
 * storage directory, and lists of image and video extensions.
 */
package com.telvevo.framework;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public interface Constants {
	static final String LOCAL = "http://10.0.2.2:8888/";
	
	static final File FILE_ROOT = new File("/");
	static final File FILE_DATA = Environment.getDataDirectory();
	static final File FILE_EXTERNAL_STORAGE = Environment.getExternalStorageDirectory();
	static final File FILE_EXTERNAL_SD = new File("/mnt/sdcard/external_sd");
	static final File FILE_EXTSDCARD = new File("/storage/extSdCard");
	static final File FILE_EXTSDCARD_NOTE = new File("/sdcard/extSdCard");
	static final File FILE_EXTSDCARD_S3 = new File("/mnt/extSdCard/");
	static final File FILE_SYSTEM = Environment.getRootDirectory();
	static final File FILE_CACHE = Environment.getDownloadCacheDirectory();
	static final File FILE_PROC = new File("/proc");
	static final File FILE_SYS = new File("/sys");
	static final Intent INTENT_MEDIA_MOUNTED = new Intent(Intent.ACTION_MEDIA_MOUNTED,
			Uri.fromFile(FILE_EXTERNAL_STORAGE));
	
	/**
	 * Entries are lower case with no leading dot, so an extension must take that form before it is
	 * looked up.
	 */
	static final ArrayList<String> IMAGE_EXTENSIONS = new ArrayList<String>(
			Arrays.asList("jpg", "jpeg", "jpe", "png", "bmp", "gif"));
	static final ArrayList<String> VIDEO_EXTENSIONS = new ArrayList<String>(Arrays.asList("mpg", "mp4"));
}
