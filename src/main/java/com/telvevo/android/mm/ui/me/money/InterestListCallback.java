/*
 * Binds an HttpCallback to a ListModel<Interest> response type and keeps the InterestListFragment
 * it was created for.
 */
package com.telvevo.android.mm.ui.me.money;

import com.telvevo.android.mm.model.Interest;
import com.telvevo.android.mm.model.ListModel;
import com.telvevo.framework.preconditions.HttpCallback;

class InterestListCallback extends HttpCallback<ListModel<Interest>> {

    final InterestListFragment fragment;

    InterestListCallback(InterestListFragment fragment) {
        this.fragment = fragment;
    }
}
