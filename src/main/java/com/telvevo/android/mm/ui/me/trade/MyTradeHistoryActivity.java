/*
 * Activity that hosts the transfer-history list and only sets its toolbar title.
 */
package com.telvevo.android.mm.ui.me.trade;

import com.telvevo.android.mm.base.BaseCMActivity;

public class MyTradeHistoryActivity extends BaseCMActivity {
	@Override
	public void initViews() {
		setToolbarTitle("转让历史");
	}
}
