/*
 * Security settings screen with a gesture-password switch and a link to change the login password.
 * That link goes through ValidatePasswordActivity first.
 */
package com.telvevo.android.mm.ui.me.setting;

import android.content.Intent;
import android.view.View;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.util.PrefsUtil;
import com.telvevo.android.mm.widget.SwitchView;

public class SecurityActivity extends BaseCMActivity {
	SwitchView switchView;

	@Override
	public void initViews() {
		setToolbarTitle("安全管理");
		switchView = (SwitchView) findViewById(R.id.switch_swh);
		switchView.setSwitchListener(new SecuritySwitchListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Read again on every resume, so after returning from GestureEditActivity the switch shows
		// whether a gesture password was saved.
		if (PrefsUtil.hasGesturePassword(SecurityActivity.this)) {
			switchView.setChecked(true);
		} else {
			switchView.setChecked(false);
		}
	}

	public void modifyPasswordButtonOnclick(View view) {
		startActivity(new Intent(this, ValidatePasswordActivity.class));
	}

}
