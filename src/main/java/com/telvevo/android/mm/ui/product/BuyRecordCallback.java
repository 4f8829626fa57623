/*
 * HttpCallback subclass typed to ListModel<InvestRecord> that only stores the BuyRecordFragment
 * given to its constructor and overrides nothing.
 */
package com.telvevo.android.mm.ui.product;

import com.telvevo.android.mm.model.InvestRecord;
import com.telvevo.android.mm.model.ListModel;
import com.telvevo.framework.preconditions.HttpCallback;

class BuyRecordCallback extends HttpCallback<ListModel<InvestRecord>> {

	final BuyRecordFragment fragment;
	
	BuyRecordCallback(BuyRecordFragment fragment){
		this.fragment = fragment;
	}
	
}
