/*
 * A one-field HttpCallback subclass whose only state is the fragment passed to its constructor; it
 * overrides no callback methods.
 */
package com.telvevo.android.mm.ui.me.money;

import com.telvevo.android.mm.model.ListModel;
import com.telvevo.android.mm.model.Principal;
import com.telvevo.framework.preconditions.HttpCallback;

/**
 * Carries the ListModel<Principal> type to the HttpLoader in PrincipalListFragment.
 */
class PrincipalListCallback extends HttpCallback<ListModel<Principal>> {

    final PrincipalListFragment fragment;

    PrincipalListCallback(PrincipalListFragment fragment) {

        this.fragment = fragment;
    }
}
