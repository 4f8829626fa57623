/*
 * Activity whose only setup of its own is setting the toolbar title in initViews.
 */
package com.telvevo.android.mm.ui.creditright;

import com.telvevo.android.mm.base.BaseCMActivity;

public class CreditRightPortalActivity extends BaseCMActivity {
	@Override
	public void initViews() {
		setToolbarTitle("债转专区");
	}
}
