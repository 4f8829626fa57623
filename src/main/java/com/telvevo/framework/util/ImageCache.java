package com.telvevo.framework.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * The pool of bitmaps that BitmapLruCache releases and BitmapUtils decodes into again.
 */
public class ImageCache {
    final Set<SoftReference<Bitmap>> reusableBitmaps = Collections.synchronizedSet(new HashSet<SoftReference<Bitmap>>());

    /**
     * Takes a pooled bitmap big enough for the image described by options out of the pool, or
     * gives null. Cleared and immutable entries are dropped on the way.
     */
    Bitmap findReusableBitmap(BitmapFactory.Options options) {
        synchronized (reusableBitmaps) {
            Iterator<SoftReference<Bitmap>> it = reusableBitmaps.iterator();
            while (it.hasNext()) {
                Bitmap bitmap = it.next().get();
                if (bitmap == null || !bitmap.isMutable()) {
                    it.remove();
                } else if (fits(bitmap, options)) {
                    it.remove();
                    return bitmap;
                }
            }
        }
        return null;
    }

    private static boolean fits(Bitmap bitmap, BitmapFactory.Options options) {
        int sample = Math.max(1, options.inSampleSize);
        long bytes = (long) (options.outWidth / sample) * (options.outHeight / sample) * 4;
        return bytes <= bitmap.getAllocationByteCount();
    }
}
