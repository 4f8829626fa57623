/*
 * Feeds the fragment's contracts, taken from the intent, into its onListLoaded with a null loader,
 * filling the list instead of loading it.
 */
package com.telvevo.android.mm.ui.me.invest;

class ContractReloadTask implements Runnable {
    final InvestContractListFragment fragment;

    ContractReloadTask(InvestContractListFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void run() {
        fragment.onListLoaded(null,fragment.contracts);
    }
}
