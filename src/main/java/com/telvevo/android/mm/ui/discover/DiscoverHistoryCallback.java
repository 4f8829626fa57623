/*
 * Typed HTTP callback whose generic argument tells the fragment's loader to parse a list of
 * featured items; it keeps the owning fragment.
 */
package com.telvevo.android.mm.ui.discover;

import com.telvevo.android.mm.model.Featured;
import com.telvevo.android.mm.model.ListModel;
import com.telvevo.framework.preconditions.HttpCallback;

class DiscoverHistoryCallback extends HttpCallback<ListModel<Featured>> {

    final DiscoverHistoryFragment fragment;
    DiscoverHistoryCallback(DiscoverHistoryFragment fragment) {
        this.fragment = fragment;
    }
}
