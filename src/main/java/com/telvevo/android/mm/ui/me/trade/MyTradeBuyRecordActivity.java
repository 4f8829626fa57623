/*
 * Activity that hosts the buy-record list and only sets its toolbar title.
 */
package com.telvevo.android.mm.ui.me.trade;

import com.telvevo.android.mm.base.BaseCMActivity;

public class MyTradeBuyRecordActivity extends BaseCMActivity{
	@Override
	public void initViews() {
		setToolbarTitle("认购记录");
	}
}
