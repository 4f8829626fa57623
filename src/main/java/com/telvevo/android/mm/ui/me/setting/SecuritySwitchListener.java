/*
 * Turning the switch on opens the gesture editor and leaves the switch state to
 * SecurityActivity.onResume. Turning it off stores an empty gesture password and unchecks the
 * switch.
 */
package com.telvevo.android.mm.ui.me.setting;

import android.content.Intent;
import android.view.View;

import com.telvevo.android.mm.ui.gesture.GestureEditActivity;
import com.telvevo.android.mm.util.PrefsUtil;
import com.telvevo.android.mm.widget.SwitchView;

class SecuritySwitchListener implements SwitchView.SwitchListener {
	final SecurityActivity activity;

	SecuritySwitchListener(SecurityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSwitchOn(View v) {
		activity.startActivity(new Intent(activity, GestureEditActivity.class));
	}

	@Override
	public void onSwitchOff(View v) {
		PrefsUtil.setGesturePassword(activity, "");
		activity.switchView.setChecked(false);
	}

}
