/*
 * HttpCallback typed to ListModel<Product>; ProductYYYFragment creates one per loader and passes
 * its getType() to HttpLoader.
 */
package com.telvevo.android.mm.ui.product;

import com.telvevo.android.mm.model.ListModel;
import com.telvevo.android.mm.model.Product;
import com.telvevo.framework.preconditions.HttpCallback;

class ProductYYYCallback extends HttpCallback<ListModel<Product>> {

	final ProductYYYFragment fragment;
	
	ProductYYYCallback(ProductYYYFragment fragment){
		this.fragment = fragment;
	}
	
}
