/*
 * Dialog button handler that closes the dialog and then submits the trade application, using the
 * activity's sellMoney as it stands at click time.
 */
package com.telvevo.android.mm.ui.me.trade;

import android.content.DialogInterface;

class ApplyConfirmListener implements DialogInterface.OnClickListener
{
    final TradeApplyActivity activity;

    ApplyConfirmListener( TradeApplyActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( DialogInterface dialog, int which )
    {
        dialog.dismiss();
        activity.submitApply( activity.sellMoney );
    }
}
