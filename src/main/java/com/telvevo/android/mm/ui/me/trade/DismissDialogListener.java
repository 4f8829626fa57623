/*
 * Dialog button handler that only closes the dialog it is attached to. It never reads the activity
 * it holds.
 */
package com.telvevo.android.mm.ui.me.trade;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener
{
    final TradeApplyActivity activity;

    DismissDialogListener( TradeApplyActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( DialogInterface dialog, int which )
    {
        dialog.dismiss();
    }
}
