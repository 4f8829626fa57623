/*
 * HttpCallback typed to ListModel<Product>; ProductsCollectionFragment creates one per loader and
 * passes its getType() to HttpLoader.
 */
package com.telvevo.android.mm.ui.product;

import com.telvevo.android.mm.model.ListModel;
import com.telvevo.android.mm.model.Product;
import com.telvevo.framework.preconditions.HttpCallback;

class ProductsCollectionCallback extends
		HttpCallback<ListModel<Product>> {

	final ProductsCollectionFragment fragment;
	
	ProductsCollectionCallback(ProductsCollectionFragment fragment){
		this.fragment = fragment;
	}
	
}
