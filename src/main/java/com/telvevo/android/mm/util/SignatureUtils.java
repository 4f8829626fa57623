/*
 * Looks up a package's signing certificates through PackageManager and, for the running app,
 * returns Md5Util.md5 of the first certificate's bytes.
 */
package com.telvevo.android.mm.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

public class SignatureUtils {

    public static String getAppSignature(Context context){
        Signature[] signatures = getPackageSignatures(context, context.getPackageName());
        // Null when the package can't be resolved or reports no signatures; when there are several
        // signatures, only the first is used.
        if(signatures == null || signatures.length == 0){
            return null;
        }
        byte[] signatureBytes = signatures[0].toByteArray();
        return Md5Util.md5(signatureBytes);
    }

    public static Signature[] getPackageSignatures(Context context, String packageName) {

        // A null or empty name returns null without a PackageManager query; an unknown name also
        // becomes null instead of an exception.
        if (packageName == null || packageName.length() == 0) {
            return null;
        }

        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            if (packageInfo == null) {
                return null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return packageInfo.signatures;
    }
}
