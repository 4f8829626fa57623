/*
 * Shared constants as implicitly public static final interface fields: well-known file system
 * locations, a media-mounted intent, recognised media file extensions and a server base address.
 * The Environment-backed values and the intent are computed once, when the interface is first
 * initialised.
 */
package com.telvevo.framework;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public interface AppConstants {
    // File Directory
    File FILE_SYSTEM_ROOT = new File("/");

    File DATA_DIRECTORY = Environment.getDataDirectory();

    File EXTERNAL_STORAGE_DIRECTORY = Environment.getExternalStorageDirectory();

    File EXTERNAL_SD_MNT = new File("/mnt/sdcard/external_sd");

    File EXTERNAL_SD_STORAGE = new File("/storage/extSdCard");

    File EXTERNAL_SD_SDCARD = new File("/sdcard/extSdCard");

    File EXTERNAL_SD_MNT_ALT = new File("/mnt/extSdCard/");

    File SYSTEM_DIRECTORY = Environment.getRootDirectory();

    File DOWNLOAD_CACHE_DIRECTORY = Environment.getDownloadCacheDirectory();

    File PROC_DIRECTORY = new File("/proc");

    File SYS_DIRECTORY = new File("/sys");

    /**
     * Built once from the external storage directory, so it never reflects a later change to that
     * location.
     */
    Intent MEDIA_MOUNTED_INTENT = new Intent(Intent.ACTION_MEDIA_MOUNTED,
            Uri.fromFile(EXTERNAL_STORAGE_DIRECTORY));

    // File Extensions
    ArrayList<String> IMAGE_EXTENSIONS = new ArrayList<>(Arrays.asList(
            "jpg", "jpeg", "jpe", "png", "bmp", "gif"));

    ArrayList<String> VIDEO_EXTENSIONS = new ArrayList<>(Arrays.asList(
            "mpg", "mp4"));

    String BASE_URL = "http://10.0.2.2:8888/";

}
