/*
 * Only sets the screen's toolbar title, without calling super.initViews.
 */
package com.telvevo.android.mm.ui.product;

import com.telvevo.android.mm.base.BaseCMActivity;

public class ContractsActivity extends BaseCMActivity {

	@Override
	public void initViews() {
		this.setToolbarTitle("合同样本");
	}
}
