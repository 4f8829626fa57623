/*
 * HTTP callback made by InvestListFragment only for its getType() result, which that fragment
 * passes to HttpLoader as the response type; it declares no methods of its own.
 */
package com.telvevo.android.mm.ui.me.invest;

import com.telvevo.android.mm.model.Investment;
import com.telvevo.android.mm.model.ListModel;
import com.telvevo.framework.preconditions.HttpCallback;

class InvestListCallback extends HttpCallback<ListModel<Investment>> {
    final InvestListFragment fragment;

    InvestListCallback(InvestListFragment fragment) {
        this.fragment=fragment;
    }
}
