/*
 * Screen shell for the discover history; it only sets the toolbar title.
 */
package com.telvevo.android.mm.ui.discover;

import com.telvevo.android.mm.base.BaseCMActivity;

public class DiscoverHistoryActivity extends BaseCMActivity {

    @Override
    public void initViews() {
        setToolbarTitle("历史记录");
    }
}
