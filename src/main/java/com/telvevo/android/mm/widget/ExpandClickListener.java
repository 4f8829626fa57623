package com.telvevo.android.mm.widget;

import android.view.View;

/**
 * Opens or closes the detail view of an ExpandLinearlayout when its header is tapped.
 */
class ExpandClickListener implements View.OnClickListener {

    private final ExpandLinearlayout layout;

    ExpandClickListener(ExpandLinearlayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.expandView.setVisibility(layout.expandView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
