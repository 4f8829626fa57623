/*
 * Runnable that feeds the fragment's intent-supplied records straight to its onListLoaded
 * callback, with no loader involved.
 */
package com.telvevo.android.mm.ui.me.trade;

class BuyRecordReloadTask implements Runnable {
	final MyTradeBuyRecordFragment fragment;

	BuyRecordReloadTask(MyTradeBuyRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.onListLoaded(null, fragment.records);
	}
}
