/*
 * Long-click handler that returns true for every press, consuming it so the WebView shows no
 * selection or context menu.
 */
package com.telvevo.android.mm.ui.other;

import android.view.View;

class LongClickBlocker implements View.OnLongClickListener
{
    final CommonWebActivity activity;

    LongClickBlocker( CommonWebActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick( View v )
    {
        return true;
    }
}
