/*
 * Dialog button handler for the gesture verify screen whose click only dismisses the dialog,
 * changing no gesture or login state.
 */
package com.telvevo.android.mm.ui.gesture;

import android.content.DialogInterface;

/**
 * 手势密码验证页面对话框点击事件，不做任何操作，关闭对话框
 */
class DismissClickListener implements DialogInterface.OnClickListener {
    final GestureVerifyActivity activity;
    DismissClickListener(GestureVerifyActivity gestureVerifyActivity) {
        activity = gestureVerifyActivity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
