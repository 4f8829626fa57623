/*
 * Restricts the ProductsFragment list to type 1102, with the same flow as ProductPJFragment but a
 * single type parameter. initData sets needsReload after super, overriding the parent's value, and
 * onCreateLoader shows progress only while it is true.
 */
package com.telvevo.android.mm.ui.product;

import android.os.Bundle;
import android.support.v4.content.Loader;

import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.ListModel;
import com.telvevo.android.mm.model.Product;
import com.telvevo.android.mm.util.UrlUtils;
import com.telvevo.framework.content.HttpLoader;

public class ProductYSFragment extends ProductsFragment {

	@Override
	public void initData() {
		super.initData();
		this.needsReload = true;
	}

	@Override
	public Loader<ListModel<Product>> onCreateLoader(int id, Bundle args) {

		if (needsReload) {
			showProgress();
		}

		requestUrl = appendPageParams(EndPoint.getProductsUrl()) + "&type=1102";
		// A null bound also counts as non-empty here, since "".equals(null) is false, and it is
		// then passed to setQueryParam.
		if (!"".equals(periodStart) || !"".equals(periodEnd)) {
			requestUrl = UrlUtils.setQueryParam(requestUrl, "period_0", periodStart);
			requestUrl = UrlUtils.setQueryParam(requestUrl, "period_1", periodEnd);
		}else{
			requestUrl = UrlUtils.removeQueryParam(requestUrl, "period_0");
			requestUrl = UrlUtils.removeQueryParam(requestUrl, "period_1");
		}
		return new HttpLoader<ListModel<Product>>(this.getContext(), requestUrl, new ProductYSCallback(this).getType());
	}
}
