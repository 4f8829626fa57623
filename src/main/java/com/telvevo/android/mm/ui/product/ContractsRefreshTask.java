/*
 * Runnable that feeds the fragment's current contracts list back into onListLoaded, with null as
 * the first argument.
 */
package com.telvevo.android.mm.ui.product;

class ContractsRefreshTask implements Runnable {

	final ContractsFragment fragment;
	
	ContractsRefreshTask(ContractsFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.onListLoaded(null, fragment.contracts);
	}
	
}
