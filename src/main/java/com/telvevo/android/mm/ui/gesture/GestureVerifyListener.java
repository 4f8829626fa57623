/*
 * Reacts to the result of checking a drawn pattern against the stored gesture password. A match
 * marks the lock as opened, clears the saved failure count and closes the screen. A miss
 * increments that count and either toasts the tries left or, once the count reaches
 * MAX_RETRY_COUNT, shows a dialog whose button resets the gesture.
 */
package com.telvevo.android.mm.ui.gesture;

import com.telvevo.android.mm.util.PrefsUtil;

/**
 * 密码设置监听器，实现密码按钮被触摸后执行的动作 验证密码监听器
 * */
class GestureVerifyListener implements GesturePathView.GestureCallback {
    final GestureVerifyActivity activity;

    GestureVerifyListener(GestureVerifyActivity act) {
        activity = act;
    }


    @Override
    public void onComplete(String newPass) {
    }

    @Override
    public void onSuccess() {
        activity.gestureView.showPathError(0);
        GestureLockManager.markUnlocked();
        PrefsUtil.setGestureVerifyErrorTimes(activity,0);
        activity.finish();
    }

    @Override
    public void onFailure() {
        activity.gestureView.showPathError(1000);
        int times = PrefsUtil.getGestureVerifyErrorTimes(activity);
        times ++;
        // If the limit were 5, a fourth failure saves 4 and reports 1 try left; the fifth goes to
        // the dialog without saving the count.
        if(times < GestureVerifyActivity.MAX_RETRY_COUNT){
            PrefsUtil.setGestureVerifyErrorTimes(activity, times);
            activity.showToast("很抱歉，手势密码错误，还有"+ (GestureVerifyActivity.MAX_RETRY_COUNT - times) + "次机会");
        }else{
            activity.showConfirmDialog("提示", "很抱歉，您的手势连续五次输入错误，将重新登录。","确定", new ForceLogoutClickListener(this),false);
        }
    }
}
