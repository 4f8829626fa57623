/*
 * Investment-earnings screen that sets only the toolbar title on top of the base setup, without
 * back navigation.
 */
package com.telvevo.android.mm.ui.me.money;

import com.telvevo.android.mm.base.BaseCMActivity;

public class PrincipalAndInterestListActivity extends BaseCMActivity {

    @Override
    public void initViews() {
        super.initViews();

        setToolbarTitle("投资收益");

    }
}
