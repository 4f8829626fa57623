/*
 * Typed HTTP callback for the cash bonus list; CashBonusListFragment creates one only to pass its
 * getType() to HttpLoader.
 */
package com.telvevo.android.mm.ui.me.coupon;

import com.telvevo.android.mm.model.CashBonus;
import com.telvevo.android.mm.model.ListModel;
import com.telvevo.framework.preconditions.HttpCallback;

class CashBonusLoadCallback extends HttpCallback<ListModel<CashBonus>>{
	
	final CashBonusListFragment fragment;
	
	CashBonusLoadCallback(CashBonusListFragment f){
		super();
		this.fragment = f;
	}
}
