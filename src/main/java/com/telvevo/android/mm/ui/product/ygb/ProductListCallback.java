/*
 * Typed HttpCallback for a product list that holds its fragment; the product list fragment passes
 * its getType() result to HttpLoader.
 */
package com.telvevo.android.mm.ui.product.ygb;

import com.telvevo.android.mm.model.ListModel;
import com.telvevo.android.mm.model.Product;
import com.telvevo.framework.preconditions.HttpCallback;

class ProductListCallback extends HttpCallback<ListModel<Product>> {

    final YGBProductListFragment fragment;

    ProductListCallback(YGBProductListFragment fragment) {
        this.fragment = fragment;
    }

}
