/*
 * Click handler bound to one Trade. A click opens TradeApplyActivity with that trade stored in the
 * intent under the key "trade", and the owning fragment launches it.
 */
package com.telvevo.android.mm.ui.me.trade;

import android.content.Intent;
import android.view.View;

import com.telvevo.android.mm.model.Trade;

class TradeItemClickListener implements View.OnClickListener
{
    final MyTradePortalFragment fragment;

    private final Trade trade;

    TradeItemClickListener( MyTradePortalFragment fragment, Trade trade )
    {
        this.fragment = fragment;
        this.trade = trade;
    }

    @Override
    public void onClick( View v )
    {
        Intent intent = new Intent( fragment.getContext(), TradeApplyActivity.class );
        intent.putExtra( "trade", trade );
        fragment.startActivity( intent );
    }
}
