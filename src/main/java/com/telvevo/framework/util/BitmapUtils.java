/*
 * Bitmap helpers for thumbnails: scaling an existing bitmap while keeping its aspect ratio,
 * decoding an image file with subsampling, and taking video frame thumbnails. Results go through
 * ThumbnailUtils.extractThumbnail with OPTIONS_RECYCLE_INPUT, so the intermediate bitmap is
 * recycled when a new one is made.
 */
package com.telvevo.framework.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

public class BitmapUtils {

    /**
     * Prepares decode options so BitmapFactory can decode into a bitmap from the cache's reuse
     * pool. inMutable makes the decoded bitmap mutable, which it must be to be reused later.
     */
    private static void applyReusableBitmap(BitmapFactory.Options options, ImageCache cache) {
        options.inMutable = true;

        if (cache != null) {
            Bitmap inBitmap = cache.findReusableBitmap(options);
            if (inBitmap != null) {
                Logger.debug("Found bitmap to use for inBitmap");
                options.inBitmap = inBitmap;
            }
        }
    }

    /**
     * Wrapper for {@link ThumbnailUtils#extractThumbnail} , but it use
     * {@link ThumbnailUtils#OPTIONS_RECYCLE_INPUT}
     */
    public static final Bitmap scaleThumbnail(Bitmap source, int maxWidth, int maxHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        // Shrinks the shorter side so the aspect ratio is kept within the box. A 400x200 source
        // with a 100x100 box gives 100x50, and square sources keep the box as given.
        if (width > height) {
            maxHeight = maxWidth * height / width;
        } else if (width < height) {
            maxWidth = maxHeight * width / height;
        }
        return ThumbnailUtils.extractThumbnail(source, maxWidth, maxHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    public static final Bitmap decodeSampledFile(String filename, int width, int height, boolean fill) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filename, options);

        // fill takes the smaller ratio so the decoded image still covers the target box. Otherwise
        // the box is first fitted to the image's aspect and the larger ratio is taken. For a
        // 4000x3000 file and 200x200, fill gives min(20,15)=15, while fit makes the height 150 and
        // gives max(20,20)=20. Target sizes must be nonzero, or the integer division throws.
        if (fill) {
            // Calculate inSampleSize
            options.inSampleSize = Math.min(options.outWidth / width, options.outHeight / height);
        } else {
            if (options.outWidth > options.outHeight) {
                height = width * options.outHeight / options.outWidth;
            } else if (options.outWidth < options.outHeight) {
                width = height * options.outWidth / options.outHeight;
            }
            options.inSampleSize = Math.max(options.outWidth / width, options.outHeight / height);
        }

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        Bitmap sampleBitmap = BitmapFactory.decodeFile(filename, options);
        return ThumbnailUtils.extractThumbnail(sampleBitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /**
     * Wrapper for {@link ThumbnailUtils#createVideoThumbnail} , but it use
     * {@link ThumbnailUtils#OPTIONS_RECYCLE_INPUT}
     *
     * @return A Bitmap containing the video frame at the chosen time.
     */
    public static final Bitmap getVideoThumbnail(String filePath, int width, int height, int kind) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filePath, kind);
        switch (kind) {
            case MediaStore.Images.Thumbnails.MINI_KIND:
                // A file that cannot be decoded gives no frame, and stays null.
                if (bitmap != null) {
                    bitmap = scaleThumbnail(bitmap, width, height);
                }
                break;
            case MediaStore.Images.Thumbnails.MICRO_KIND:
                // MICRO_KIND is cropped to exactly width by height, unlike MINI_KIND, which keeps
                // the aspect ratio.
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                break;
            default:
                bitmap = null;
                break;
        }
        return bitmap;
    }
}
