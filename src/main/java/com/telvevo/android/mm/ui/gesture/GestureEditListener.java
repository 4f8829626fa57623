/*
 * Handles each finished pattern while the user sets a gesture password, as an enter-then-confirm
 * flow driven by the activity's isSetting flag. The first accepted pattern is kept in firstPattern
 * and shown on the indicator, and the second must equal it. Only then is the hashed pattern saved
 * to preferences and the activity closed. Patterns rejected by isValidPattern return early and
 * leave the flag as it was.
 */
package com.telvevo.android.mm.ui.gesture;

import android.view.View;

import com.telvevo.android.mm.util.Md5Util;
import com.telvevo.android.mm.util.PrefsUtil;

/**
 * 密码设置监听器 添加/更新密码
 * */
class GestureEditListener implements GesturePathView.GestureCallback {
    final GestureEditActivity activity;

    GestureEditListener(GestureEditActivity act) {
        activity = act;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onComplete(String newPass) {
        if (!activity.isValidPattern(newPass)) {
            activity.showToast("最少连接4个点, 请重新输入");
            activity.gestureView.showPathError(0);
            return;
        }
        if (activity.isSetting) {
            activity.firstPattern = newPass;
            activity.setIndicator(newPass);
            activity.gestureView.showPathError(0);
            activity.resetButton.setClickable(true);
            activity.resetButton.setVisibility(View.VISIBLE);
            activity.showToast("请再重复一次");
        } else {
            if (newPass.equals(activity.firstPattern)) {
                // The pattern is hashed twice with MD5 before it is stored.
                PrefsUtil.setGesturePassword(activity, Md5Util.md5(Md5Util.md5(activity.firstPattern)));
                activity.showToast("手势密码设置完成");
                activity.gestureView.showPathError(0);
                activity.exitAndClose();
            } else {
                activity.showToast("与上一次设置不一致，请重新绘制");
                activity.gestureView.showPathError(1000);
            }
        }
        // Cleared after either step, so every later pattern is treated as the confirmation; after
        // a mismatch firstPattern is kept for the next try.
        activity.isSetting = false;
    }
}
