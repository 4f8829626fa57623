// Stand-in for the Umeng social SDK's UMImage: the picture that goes with a share, as a bitmap or
// an image URL.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    public UMImage(Context context, Bitmap bitmap) {
    }

    public UMImage(Context context, String url) {
    }
}
