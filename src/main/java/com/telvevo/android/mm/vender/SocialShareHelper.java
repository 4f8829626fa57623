/*
 * Registers QQ Zone and WeChat app credentials with the sharing library's PlatformConfig and opens
 * UmengSharedActivity to share content. startShare passes the icon, title, content and link as
 * string extras under those same key names, and the receiving activity must read them back by
 * those names.
 */
package com.telvevo.android.mm.vender;

import android.app.Activity;
import android.content.Intent;

import com.telvevo.android.mm.wxapi.UmengSharedActivity;
import com.umeng.socialize.PlatformConfig;

public class SocialShareHelper {
    public static void initPlatformConfig() {
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
    }

    public static void startShare(Activity activity, String icon, String title, String content, String link) {
        Intent intent = new Intent(activity, UmengSharedActivity.class);
        intent.putExtra("icon", icon);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("link", link);
        activity.startActivity(intent);
    }
}
