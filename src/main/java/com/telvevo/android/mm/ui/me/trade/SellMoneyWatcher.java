package com.telvevo.android.mm.ui.me.trade;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Recomputes the charge and the amounts after every edit of the sell price.
 */
class SellMoneyWatcher implements TextWatcher
{
    final TradeApplyActivity activity;

    SellMoneyWatcher( TradeApplyActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged( CharSequence s, int start, int count, int after )
    {
    }

    @Override
    public void onTextChanged( CharSequence s, int start, int before, int count )
    {
    }

    @Override
    public void afterTextChanged( Editable s )
    {
        activity.calculate();
    }
}
