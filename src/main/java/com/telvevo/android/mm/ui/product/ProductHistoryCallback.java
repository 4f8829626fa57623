/*
 * HttpCallback subclass typed to ListModel<ProductHistory>; it just holds the
 * ProductHistoryFragment given at construction and overrides nothing.
 */
package com.telvevo.android.mm.ui.product;

import com.telvevo.android.mm.model.ListModel;
import com.telvevo.android.mm.model.ProductHistory;
import com.telvevo.framework.preconditions.HttpCallback;

class ProductHistoryCallback extends
		HttpCallback<ListModel<ProductHistory>> {

	final ProductHistoryFragment fragment;
	
	ProductHistoryCallback(ProductHistoryFragment fragment){
		this.fragment = fragment;
	}
	
}
