/*
 * Product list screen whose only own setup is setting the toolbar title.
 */
package com.telvevo.android.mm.ui.product.ygb;

import com.telvevo.android.mm.base.BaseCMActivity;

public class YGBProductListActivity extends BaseCMActivity {

	@Override
	public void initViews() {
		setToolbarTitle("产品列表");
	}
}
