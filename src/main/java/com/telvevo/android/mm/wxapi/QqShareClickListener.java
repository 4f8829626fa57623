/*
 * On click, shares the owning UmengSharedActivity's title, text, target link and image to QQ
 * through a Umeng ShareAction. The outcome goes to the activity's shareListener. The fields are
 * read at click time, so they carry whatever onCreate stored from the launching intent.
 */
package com.telvevo.android.mm.wxapi;

import android.view.View;

import com.umeng.socialize.ShareAction;

class QqShareClickListener implements View.OnClickListener {
    final UmengSharedActivity activity;

    QqShareClickListener(UmengSharedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new ShareAction(activity).setPlatform(com.umeng.socialize.c.c.QQ)
                .setCallback(activity.shareListener)
                .withText(activity.content)
                .withTitle(activity.title)
                .withTargetUrl(activity.link)
                .withMedia(activity.media)
                .share();
    }
}
