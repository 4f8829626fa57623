/*
 * Opens the trade portal screen from the Me tab when its view is tapped.
 */
package com.telvevo.android.mm.ui.tab;

import android.content.Intent;
import android.view.View;

import com.telvevo.android.mm.ui.me.trade.MyTradePortalActivity;

class MeTradePortalClickListener implements View.OnClickListener {
	final MeTabFragment fragment;

	MeTradePortalClickListener(MeTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Starts MyTradePortalActivity with no extras and no login guard.
		fragment.startActivity(new Intent(fragment.getContext(), MyTradePortalActivity.class));
	}
}
