/*
 * Chooses an attacher class by the running SDK level (below Eclair, below Froyo, or Froyo and
 * later) and sets the tap callback on it before returning it.
 */
package com.telvevo.android.mm.vender.photoview;

import android.content.Context;
import android.os.Build;

/**
 *  兼容不同的android版本的关键代码，多种实现用到了。
 *
 */
public final class PhotoViewAttacherFactory {

	public static VersionedAttacher createAttacher(Context context, OnTapCallback newOnTapCallBack) {
        int sdkVersion = Build.VERSION.SDK_INT;
        VersionedAttacher attacher;
        if (sdkVersion < Build.VERSION_CODES.ECLAIR) {
            attacher = new PreEclairAttacher(context);
        } else if (sdkVersion < Build.VERSION_CODES.FROYO) {
            attacher = new EclairAttacher(context);
        } else {
            attacher = new FroyoAttacher(context);
        }
        attacher.setOnTapCallback(newOnTapCallBack);
        return attacher;
    }

}
