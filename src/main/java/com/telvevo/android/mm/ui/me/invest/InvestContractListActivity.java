/*
 * Activity shell for the contract list; initViews only sets the toolbar title.
 */
package com.telvevo.android.mm.ui.me.invest;

import com.telvevo.android.mm.base.BaseCMActivity;

public class InvestContractListActivity extends BaseCMActivity {

    @Override
    public void initViews() {
        setToolbarTitle("合同");
    }
}
