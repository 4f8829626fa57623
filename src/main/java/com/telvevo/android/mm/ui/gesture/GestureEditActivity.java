/*
 * Screen for setting a gesture pattern: it builds a lock view in edit mode wired to a
 * GestureEditListener, shows patterns on an indicator, and offers reset and cancel buttons. Back
 * and cancel both end in exitAndClose, which writes the forget-password flag as false and
 * finishes. The reset button sets isSetting back to true, clears the indicator, restores the
 * setting prompt and hides itself again.
 */
package com.telvevo.android.mm.ui.gesture;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.util.PrefsUtil;

public class GestureEditActivity extends BaseCMActivity implements View.OnClickListener {

    private Button cancelButton;
    Button resetButton;
    private LockIndicator lockIndicator;
    private TextView tipText;
    private FrameLayout container;
    GestureLockView gestureView;

    boolean isSetting = true;
    String firstPattern = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        bindListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed (true is returned) and routed to exitAndClose; every other key goes to
        // the superclass.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitAndClose();

        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void bindViews() {

        resetButton = (Button) findViewById(R.id.reset_btn);
        // Reset starts hidden and not clickable; the reset handler hides it again after use.
        resetButton.setClickable(false);
        resetButton.setVisibility(View.INVISIBLE);

        cancelButton = (Button) findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(new CancelClickListener(this));

        lockIndicator = (LockIndicator) findViewById(R.id.lock_indicator);
        tipText = (TextView) findViewById(R.id.text_tip);
        container = (FrameLayout) findViewById(R.id.gesture_container);
        // false selects edit mode, where the path view passes the raw pattern to onComplete
        // instead of comparing hashes.
        gestureView = new GestureLockView(getApplicationContext(), false, "", new GestureEditListener(this));
        gestureView.attachTo(container);
        setIndicator("");
    }

    private void bindListeners() {
        resetButton.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (gestureView != null) {
            // Releasing frees the path view's bitmap and the shared node list when the screen is
            // destroyed.
            gestureView.release();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_btn:
                isSetting = true;
                setIndicator("");
                tipText.setText(getString(R.string.set_gesture_pattern));
                resetButton.setVisibility(View.INVISIBLE);
                break;
        }

    }

    final void setIndicator(String pattern) {
        lockIndicator.setPattern(pattern);
    }

    final boolean isValidPattern(String pattern) {
        // A pattern needs at least four node ids, e.g. "1235" passes while "123" fails; null also
        // fails, because isEmpty is checked before length.
        return !TextUtils.isEmpty(pattern) && pattern.length() >= 4;
    }

    final void exitAndClose() {
        // Back and cancel both reach this point, so leaving the edit screen always writes false to
        // the last-forget flag.
        PrefsUtil.setLastForgetPassword(this, false);

        finish();
    }
}
