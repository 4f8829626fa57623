/*
 * HttpCallback subclass typed to ListModel<Product> that holds the ProductYSFragment passed in and
 * overrides nothing.
 */
package com.telvevo.android.mm.ui.product;

import com.telvevo.android.mm.model.ListModel;
import com.telvevo.android.mm.model.Product;
import com.telvevo.framework.preconditions.HttpCallback;

class ProductYSCallback extends HttpCallback<ListModel<Product>> {

	final ProductYSFragment fragment;
	
	ProductYSCallback(ProductYSFragment fragment){
		this.fragment = fragment;
	}
	
}
