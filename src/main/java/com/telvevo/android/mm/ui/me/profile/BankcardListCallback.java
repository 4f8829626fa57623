/*
 * Holds a bank card list fragment for an HTTP callback typed to a list of bank cards; it overrides
 * no callback methods itself.
 */
package com.telvevo.android.mm.ui.me.profile;

import com.telvevo.android.mm.model.Bankcard;
import com.telvevo.android.mm.model.ListModel;
import com.telvevo.framework.preconditions.HttpCallback;

class BankcardListCallback extends HttpCallback<ListModel<Bankcard>> {

    final BankcardListFragment fragment;

    BankcardListCallback(BankcardListFragment fragment) {
        this.fragment = fragment;
    }
}
