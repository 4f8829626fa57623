package com.telvevo.android.mm.ui.me.setting;

import android.view.View;

import com.telvevo.android.mm.global.Deployment;

// From the tenth tap on, each tap switches between test and production and logs out
class EnvToggleListener implements View.OnClickListener {
	final SettingActivity activity;

	EnvToggleListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The count never resets, so once it reaches ten, every further tap toggles the
		// environment again.
		activity.clickCount++;
		if (activity.clickCount >= 10) {
			// Leaving release logs out before the flag changes. Entering release changes the flags
			// first and also turns off the update check.
			if (Deployment.isRelease) {
				activity.showToast("临时切换到测试环境");
				activity.logout();
				Deployment.isRelease = false;
			} else {
				activity.showToast("临时切换到正式环境");
				Deployment.isRelease = true;
				Deployment.supportCheckSignKey = false;
				activity.logout();
			}
		}
	}
}
