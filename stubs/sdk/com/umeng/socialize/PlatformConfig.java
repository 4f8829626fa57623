// Stand-in for the Umeng social SDK's PlatformConfig. The stand-in share reaches no platform, so
// the keys are not kept.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setQQZone(String appId, String appKey) {
    }

    public static void setWeixin(String appId, String appSecret) {
    }
}
