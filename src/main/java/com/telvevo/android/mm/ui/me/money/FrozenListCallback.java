/*
 * Binds an HttpCallback to a ListModel<Frozen> response type and keeps the FrozenListFragment it
 * was created for.
 */
package com.telvevo.android.mm.ui.me.money;

import com.telvevo.android.mm.model.Frozen;
import com.telvevo.android.mm.model.ListModel;
import com.telvevo.framework.preconditions.HttpCallback;

class FrozenListCallback extends HttpCallback<ListModel<Frozen>> {

    final FrozenListFragment fragment;

    FrozenListCallback(FrozenListFragment fragment) {
        this.fragment = fragment;
    }
}
