/*
 * Activity that hosts the transfer portal list and only sets its toolbar title.
 */
package com.telvevo.android.mm.ui.me.trade;

import com.telvevo.android.mm.base.BaseCMActivity;

public class MyTradePortalActivity extends BaseCMActivity {
	
	@Override
	public void initViews() {
		setToolbarTitle("债权转让");
	}
}
