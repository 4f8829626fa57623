/*
 * Runs the base activity's view setup, then adds back navigation and the 本金明细 toolbar title.
 */
package com.telvevo.android.mm.ui.me.money;

import com.telvevo.android.mm.base.BaseCMActivity;

/**
 * 本金明细
 */
public class PrincipalListActivity extends BaseCMActivity {

    @Override
    public void initViews() {
        super.initViews();
        setBackNavigation();
        setToolbarTitle("本金明细");
    }
}
