/*
 * Product list without a type filter. Like ProductYYYFragment, it forces needsReload so progress
 * shows on each loader creation. It then builds the request URL from the products endpoint and the
 * page parameters and applies the inherited period bounds.
 */
package com.telvevo.android.mm.ui.product;

import android.os.Bundle;
import android.support.v4.content.Loader;

import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.ListModel;
import com.telvevo.android.mm.model.Product;
import com.telvevo.android.mm.util.UrlUtils;
import com.telvevo.framework.content.HttpLoader;

public class ProductsCollectionFragment extends ProductsFragment {

	@Override
	public void initData() {
		super.initData();
		this.needsReload=true;
	}

	@Override
	public Loader<ListModel<Product>> onCreateLoader(int id, Bundle args) {
		if(needsReload) showProgress();
		requestUrl = EndPoint.getProductsUrl();
		requestUrl = appendPageParams(requestUrl);
		// Both bounds empty, the state after reset or a custom-range filter, removes both period
		// parameters. Otherwise both are set, even if one of them is empty.
		if("".equals(this.periodStart) && "".equals(this.periodEnd)){
			requestUrl = UrlUtils.removeQueryParam(requestUrl, "period_0");
			requestUrl = UrlUtils.removeQueryParam(requestUrl, "period_1");
		} else {
			requestUrl = UrlUtils.setQueryParam(requestUrl, "period_0", this.periodStart);
			requestUrl = UrlUtils.setQueryParam(requestUrl, "period_1", this.periodEnd);
		}
		return new HttpLoader<ListModel<Product>>(getContext(), requestUrl, new ProductsCollectionCallback(this).getType());
	}

}
