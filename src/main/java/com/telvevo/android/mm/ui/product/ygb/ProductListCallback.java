package com.telvevo.android.mm.ui.product.ygb;

import com.telvevo.android.mm.model.ListModel;
import com.telvevo.android.mm.model.Product;
import com.telvevo.framework.reflect.TypeCapture;

/**
 * Exists so its generic argument can be read back at runtime.
 */
class ProductListCallback extends TypeCapture<ListModel<Product>> {

    final YGBProductListFragment fragment;

    ProductListCallback(YGBProductListFragment fragment) {
        this.fragment = fragment;
    }

}
