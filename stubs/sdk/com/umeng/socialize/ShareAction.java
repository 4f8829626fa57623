// Stand-in for the Umeng social SDK's ShareAction. No platform app or server is reached: share()
// keeps what it was handed in `last` and reports an outcome to the listener it was given, a success
// unless a run or test chose otherwise.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.c.c;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    public static final int RESULT = 0;
    public static final int ERROR = 1;
    public static final int CANCEL = 2;

    /**
     * The outcome every share() reports: RESULT, ERROR or CANCEL.
     */
    public static int outcome = RESULT;

    /**
     * The share handed over last, or null before any.
     */
    public static ShareAction last;

    public c platform;
    public String text;
    public String title;
    public String targetUrl;
    public UMImage media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(c platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        this.targetUrl = url;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public void share() {
        last = this;
        if (callback == null) {
            return;
        }
        if (outcome == ERROR) {
            callback.onError(platform, new IllegalStateException("share failed"));
        } else if (outcome == CANCEL) {
            callback.onCancel(platform);
        } else {
            callback.onResult(platform);
        }
    }
}
