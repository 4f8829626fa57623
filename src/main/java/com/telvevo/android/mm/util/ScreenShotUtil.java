/*
 * Captures either the current Activity window or a WebView's full content as a bitmap, saves it as
 * a JPEG into a randomly named file under the "telvevo" folder, and broadcasts a media-scan
 * request so the image shows up in the gallery. The Activity variant reads the decor view's
 * drawing cache and cuts off the status bar. The WebView variants first check the write-storage
 * permission; when it is missing they only show a toast, and on API 23 and above they request it
 * with code 999 instead of capturing. savePic is the shared writing step, and each public entry
 * point reports the outcome with a toast.
 */
package com.telvevo.android.mm.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;

import com.telvevo.framework.util.FileSystemUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenShotUtil {

	// 获取指定Activity的屏幕快照

	private static Bitmap takeScreenShot(Activity activity) {
		// 截取整个窗口的DecorView
		View view = activity.getWindow().getDecorView();

		// The drawing cache has to be enabled and built before getDrawingCache returns a bitmap of
		// what the view currently shows.
		view.setDrawingCacheEnabled(true);

		view.buildDrawingCache();

		Bitmap drawingCache = view.getDrawingCache();

		// 获取状态栏高度

		Rect frame = new Rect();

		// The top of the visible display frame is taken as the status bar height; for example,
		// with frame.top 72 on a display 1920 pixels high, the crop starts at row 72 and is 1848
		// rows tall.
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

		int statusBarHeight = frame.top;

		// 去掉状态栏部分
		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		// The display width and height are used as the crop size, so the drawing cache must be at
		// least that large or createBitmap throws IllegalArgumentException.
		Bitmap b = Bitmap.createBitmap(drawingCache, 0, statusBarHeight, width, activity
				.getWindowManager().getDefaultDisplay().getHeight()
				- statusBarHeight);

		// The cache is destroyed only after the cropped bitmap has been created from it.
		view.destroyDrawingCache();

		return b;
	}

	// 以JPEG格式保存到指定文件
	private static boolean savePic(Bitmap b, File file) {

		try {

			// FileOutputStream replaces any existing file with the same name; a missing parent
			// directory makes it throw FileNotFoundException, which the catch below turns into
			// false.
			FileOutputStream fos = new FileOutputStream(file);

			if (null != fos) {

				try {
					// Quality 100 is the highest JPEG quality; if compress returns false, the
					// finally block still closes the stream before returning.
					if (!b.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
						return false;
					}

					fos.flush();
				} finally {
					fos.close();
				}

			}
			return true;

		} catch (FileNotFoundException e) {

		} catch (IOException e) {

		} catch (Exception e) {

		}
		// Reached only when opening, writing, flushing or closing threw; every exception is
		// swallowed and reported as false.
		return false;

	}

	// 截取当前屏幕并保存，成功后通知系统相册刷新
	private static boolean shoot(Activity act, File file) {
		boolean isSuccess = false;
		// A null file returns false before any capture happens.
		if (file == null)
			return false;
		// The parent directories are created first so the file can be opened for writing.
		if (!file.getParentFile().exists())
			file.getParentFile().mkdirs();

		isSuccess = savePic(takeScreenShot(act), file);

		if (isSuccess) {
			// 通知系统相册刷新.
			Intent mediaScanIntent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri contentUri = Uri.fromFile(file);
			mediaScanIntent.setData(contentUri);
			act.sendBroadcast(mediaScanIntent);
		}

		return isSuccess;
	}

	/**
	 * Captures the whole visible window without checking any permission, then reports success or
	 * failure with a toast.
	 */
	public static void doShoot(Activity act) {
		String filename = FileSystemUtil.genRandomFileName("jpg");
		File file = FileSystemUtil.createFilePath(act, "telvevo",
				filename);

		boolean result = ScreenShotUtil.shoot(act, file);

		if (result) {
			ToastUtil.toast(act, "截屏成功，已经保存到相册");
		} else {
			ToastUtil.toast(act, "截屏失败");
		}
	}

	public static void doShoot(Activity act, WebView webView) {

		if (PermissionsChecker.lacksPermissions(act,
				Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			ToastUtil.toast(act, "存储权限已经被系统禁止");
			// requestPermissions exists only from API 23; below that the user only sees the toast.
			// The answer arrives in the Activity's onRequestPermissionsResult with request code
			// 999, and nothing is captured on this call.
			if (Build.VERSION.SDK_INT >= 23) {
				act.requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 999);
			}
		} else {
			// capturePicture records the whole page content, not only the visible part, so the
			// bitmap takes the content size; at ARGB_8888's 4 bytes per pixel, a 1080 by 5000 page
			// needs about 21.6 MB.
			Picture p = webView.capturePicture();
			Bitmap b = Bitmap.createBitmap(p.getWidth(), p.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(b);

			p.draw(c);

			String filename = FileSystemUtil.genRandomFileName("jpg");
			File file = FileSystemUtil.createFilePath(act, "telvevo",
					filename);

			boolean result = ScreenShotUtil.savePic(b, file.getAbsoluteFile());

			if (result) {
				Intent mediaScanIntent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri contentUri = Uri.fromFile(file.getAbsoluteFile());
				mediaScanIntent.setData(contentUri);
				act.sendBroadcast(mediaScanIntent);
				ToastUtil.toast(act, "截屏成功，已经保存到相册");
			} else {
				ToastUtil.toast(act, "截屏失败");
			}

			// Recycling releases the pixel memory right after saving; b must not be used after
			// this line.
			b.recycle();
		}
	}

	public static void doShoot(Activity act, WebView webView, float x, float y,
			float w, float h) {

		if (PermissionsChecker.lacksPermissions(act,
				Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			ToastUtil.toast(act, "存储权限已经被系统禁止");
			if (Build.VERSION.SDK_INT >= 23) {
				act.requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 999);
			}
		} else {
			Picture p = webView.capturePicture();
			Bitmap b = Bitmap.createBitmap(p.getWidth(), p.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(b);

			p.draw(c);

			// 裁剪区域由dp换算为px
			int mx = DensityUtil.dip2px(act, x);
			int my = DensityUtil.dip2px(act, y);
			int mw = DensityUtil.dip2px(act, w);
			int mh = DensityUtil.dip2px(act, h);

			// The dp-to-px rectangle must lie inside the captured bitmap or createBitmap throws
			// IllegalArgumentException; a null matrix and filter false copy the region without
			// scaling.
			Bitmap cropped = Bitmap.createBitmap(b, mx, my, mw, mh, null, false);

			String filename = FileSystemUtil.genRandomFileName("jpg");
			File file = FileSystemUtil.createFilePath(act, "telvevo",
					filename);

			boolean result = ScreenShotUtil.savePic(cropped, file.getAbsoluteFile());

			if (result) {
				Intent mediaScanIntent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri contentUri = Uri.fromFile(file.getAbsoluteFile());
				mediaScanIntent.setData(contentUri);
				act.sendBroadcast(mediaScanIntent);
				ToastUtil.toast(act, "截屏成功，已经保存到相册");
			} else {
				ToastUtil.toast(act, "截屏失败");
			}

			// Both the full capture and the crop are freed once the file has been written.
			b.recycle();
			cropped.recycle();
		}
	}
}
