/*
 * Reads the signing certificates of the running app's own package and reduces the first one to a
 * string with Md5Util.md5. It returns null when no signature is available.
 */
package com.telvevo.android.mm.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

public class ApkSignUtil {
	public static String getSign(Context context) {
		String sign = null;
		// 包名
		String packName = context.getPackageName();
		// 获取签名 数组
		Signature[] sig = getRawSignature(context, packName);
		if (sig != null && sig.length != 0) {
			Signature signature = sig[0];
			sign = Md5Util.md5(signature.toByteArray());
		}
		return sign;
	}

	/**
	 * 
	 * @param context
	 *            上下文
	 * @param packageName
	 *            包名
	 * @return 返回签名信息 (数组）
	 */
	public static Signature[] getRawSignature(Context context,
			String packageName) {
		// A null or empty name, an unknown package or a missing PackageInfo each yield null rather
		// than an exception.
		if ((packageName == null) || (packageName.length() == 0)) {
			return null;
		}
		PackageManager pkgMgr = context.getPackageManager();
		PackageInfo info;
		try {
			info = pkgMgr.getPackageInfo(packageName,
					PackageManager.GET_SIGNATURES);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
		if (info == null) {
			return null;
		}
		return info.signatures;
	}
}
