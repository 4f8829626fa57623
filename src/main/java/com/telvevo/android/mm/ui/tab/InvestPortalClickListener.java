/*
 * Starts InvestPortalActivity from the Me tab's invest row, building a plain intent on the
 * fragment's context with no extras.
 */
package com.telvevo.android.mm.ui.tab;

import android.content.Intent;
import android.view.View;

import com.telvevo.android.mm.ui.me.invest.InvestPortalActivity;

class InvestPortalClickListener implements View.OnClickListener {
    final MeTabFragment fragment;

    InvestPortalClickListener(MeTabFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getContext(), InvestPortalActivity.class));
    }
}
