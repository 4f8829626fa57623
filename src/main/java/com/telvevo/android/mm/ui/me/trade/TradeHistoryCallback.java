/*
 * HttpCallback subclass whose type argument is a ListModel of Tradedetail; MyTradeHistoryFragment
 * creates one only to read its getType for the loader.
 */
package com.telvevo.android.mm.ui.me.trade;

import com.telvevo.android.mm.model.ListModel;
import com.telvevo.android.mm.model.Tradedetail;
import com.telvevo.framework.preconditions.HttpCallback;

class TradeHistoryCallback extends HttpCallback<ListModel<Tradedetail>> {
	final MyTradeHistoryFragment fragment;

	TradeHistoryCallback(MyTradeHistoryFragment fragment) {
		this.fragment = fragment;
	}
}
