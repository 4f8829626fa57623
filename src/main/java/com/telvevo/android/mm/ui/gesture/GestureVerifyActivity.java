/*
 * Screen that asks for the stored gesture: it reads the saved gesture value from preferences,
 * builds a lock view in verify mode that reports to a GestureVerifyListener, and greets the user
 * by phone number. The back key is swallowed. The forget link opens a two-button dialog with a
 * dismiss listener and a logout listener. resetGesture clears the stored gesture and the error
 * count, sets the forget flag, logs out and opens sign-in.
 */
package com.telvevo.android.mm.ui.gesture;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.util.PrefsUtil;

public class GestureVerifyActivity extends BaseCMActivity implements View.OnClickListener {

    static final int MAX_RETRY_COUNT = 5;

    private TextView phoneText;
    private TextView forgetText;
    private FrameLayout container;
    GestureLockView gestureView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        bindListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // true is returned without any action, so back cannot leave this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // doNothing
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (gestureView != null) {
            gestureView.release();
        }
    }

    private void bindViews() {
        phoneText = (TextView) findViewById(R.id.text_phone_number);
        container = (FrameLayout) findViewById(R.id.gesture_container);
        forgetText = (TextView) findViewById(R.id.text_forget_gesture);
        String gesturePassword = PrefsUtil.getGesturePassword(this);
        // true selects verify mode; the path view compares this stored value with the drawn
        // pattern hashed twice.
        gestureView = new GestureLockView(getApplicationContext(), true, gesturePassword, new GestureVerifyListener(this));
        gestureView.attachTo(container);
        phoneText.setText(App.getPhoneNumber() + "，欢迎回来");
    }

    private void bindListeners() {
        forgetText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_forget_gesture:
                this.showTwoButtonDialog("提示",
                        "重新设置手势密码需要重新登录？", null, null, new DismissClickListener(this), new LogoutClickListener(this));
                break;
        }
    }

    final void resetGesture() {
        // The error count and stored gesture are cleared before logout, and the forget flag is set
        // to true, the opposite of what GestureEditActivity.exitAndClose writes.
        PrefsUtil.setGestureVerifyErrorTimes(this, 0);
        PrefsUtil.setGesturePassword(this, "");
        PrefsUtil.setLastForgetPassword(this, true);

        logout();
        toSignIn();
    }

}
