/*
 * Only sets the screen's toolbar title; it does not call super.initViews.
 */
package com.telvevo.android.mm.ui.product;

import com.telvevo.android.mm.base.BaseCMActivity;

public class ProductHistoryActivity extends BaseCMActivity {

	@Override
	public void initViews() {
		this.setToolbarTitle("历史产品");
	}
}
