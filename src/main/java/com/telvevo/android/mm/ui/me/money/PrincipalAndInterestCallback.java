/*
 * Binds an HttpCallback to a ListModel<PrincipalAndInterest> response type and keeps the
 * PrincipalAndInterestListFragment it was created for.
 */
package com.telvevo.android.mm.ui.me.money;

import com.telvevo.android.mm.model.ListModel;
import com.telvevo.android.mm.model.PrincipalAndInterest;
import com.telvevo.framework.preconditions.HttpCallback;

class PrincipalAndInterestCallback extends HttpCallback<ListModel<PrincipalAndInterest>> {

    final PrincipalAndInterestListFragment fragment;

    PrincipalAndInterestCallback(PrincipalAndInterestListFragment fragment) {
        this.fragment = fragment;
    }
}
