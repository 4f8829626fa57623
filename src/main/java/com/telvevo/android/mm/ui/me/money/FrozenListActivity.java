/*
 * Frozen-records screen that adds only back navigation and its toolbar title to the base setup.
 */
package com.telvevo.android.mm.ui.me.money;

import com.telvevo.android.mm.base.BaseCMActivity;

public class FrozenListActivity extends BaseCMActivity {

    @Override
    public void initViews() {
        super.initViews();

        setBackNavigation();
        setToolbarTitle("冻结明细");

    }
}
