/*
 * Reacts to the outcome of a share started from UmengSharedActivity by showing a toast with the
 * platform name and a fixed message. Success and cancel also close the activity. An error only
 * shows the toast, so the share panel stays open and the user can pick a platform again.
 */
package com.telvevo.android.mm.wxapi;

import com.telvevo.android.mm.util.PopToastUtils;
import com.umeng.socialize.UMShareListener;

class UmengShareListener implements UMShareListener {
    final UmengSharedActivity activity;

    UmengShareListener(UmengSharedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(com.umeng.socialize.c.c platform) {
        PopToastUtils.showToast(activity.getApplicationContext(), platform + " 分享成功");
        activity.finish();
    }

    @Override
    public void onError(com.umeng.socialize.c.c platform, Throwable t) {
        PopToastUtils.showToast(activity.getApplicationContext(), platform + " 分享失败");
    }

    @Override
    public void onCancel(com.umeng.socialize.c.c platform) {
        PopToastUtils.showToast(activity.getApplicationContext(), platform + " 分享取消");
        activity.finish();
    }
}
