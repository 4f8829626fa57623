/*
 * HTTP callback typed for a ListModel of Trade results that keeps a reference to the
 * MyTradePortalFragment that created it.
 */
package com.telvevo.android.mm.ui.me.trade;

import com.telvevo.android.mm.model.ListModel;
import com.telvevo.android.mm.model.Trade;
import com.telvevo.framework.preconditions.HttpCallback;

class TradeListCallback extends HttpCallback<ListModel<Trade>>
{
    final MyTradePortalFragment fragment;

    TradeListCallback( MyTradePortalFragment fragment )
    {
        this.fragment = fragment;
    }
}
