/*
 * Picks the API and media server roots by Deployment.isRelease, and appends the API version or a
 * media path to them. The flag is read on every call, so a runtime change takes effect at once.
 * Also holds paging and key constants.
 */
package com.telvevo.android.mm.global;

public class Constants {

    private final static String domain = "finance.example";
    private static final String baseApiUrlDebug = "http://test.finance.example";
    private static final String baseApiUrlRelease = "https://www.finance.example";

    private static final String baseMediaUrlDebug = "http://test.media.finance.example";
    private static final String baseMediaUrlRelease = "https://media.finance.example";

    private static final String apiVersion = "/api/v1";

    public static final int PAGE_SIZE = 20;
    public static final int PAGE_SIZE_MAX_COUNT = 500;

    public final static long YEAR_RATE = 60 * 60 * 1000;

    public static final String SIGN_KEY_FILE_MD5_VALUE = "a82b57e15d68628620ceb160c78134c5";

    public static String getBaseRestUrl() {
        if (Deployment.isRelease) {
            return baseApiUrlRelease;
        } else {
            return baseApiUrlDebug;
        }
    }

    /**
     * The versioned base is the REST base followed by /api/v1 with no trailing slash, so callers
     * must add a leading slash.
     */
    public static String getBaseRestUrlByVersion() {
        return getBaseRestUrl() + apiVersion;
    }

    public static String getBaseMediaUrl() {
        if (Deployment.isRelease) {
            return baseMediaUrlRelease;
        } else {
            return baseMediaUrlDebug;
        }
    }

    /**
     * Example: path a/b.png gives the media base plus /a/b.png, while a path that already starts
     * with a slash yields a double slash.
     */
    public static String getUploadFileUrl(String path) {
        return getBaseMediaUrl() + "/" + path;
    }

}
