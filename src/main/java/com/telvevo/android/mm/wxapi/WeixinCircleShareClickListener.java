/*
 * On click, shares the owning UmengSharedActivity's title, text, target link and image to WeChat
 * Moments through a Umeng ShareAction. The outcome goes to the activity's shareListener. The
 * fields are read at click time.
 */
package com.telvevo.android.mm.wxapi;

import android.view.View;

import com.umeng.socialize.ShareAction;

class WeixinCircleShareClickListener implements View.OnClickListener {
    final UmengSharedActivity activity;

    WeixinCircleShareClickListener(UmengSharedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new ShareAction(activity).setPlatform(com.umeng.socialize.c.c.WEIXIN_CIRCLE)
                .setCallback(activity.shareListener)
                .withText(activity.content)
                .withTitle(activity.title)
                .withTargetUrl(activity.link)
                .withMedia(activity.media)
                .share();
    }
}
