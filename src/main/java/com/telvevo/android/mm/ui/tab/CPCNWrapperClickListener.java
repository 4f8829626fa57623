/*
 * Opens CPCNWrapperActivity on the bind-bank-card page from EndPoint, passing that address under
 * "url", a single-space "title" and "zoom" set to false. MeTabFragment installs this on the
 * portrait only when no card is bound.
 */
package com.telvevo.android.mm.ui.tab;

import android.content.Intent;
import android.view.View;

import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.ui.cpcn.CPCNWrapperActivity;

class CPCNWrapperClickListener implements View.OnClickListener {
    final MeTabFragment fragment;

    CPCNWrapperClickListener(MeTabFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(fragment.getContext(), CPCNWrapperActivity.class);
        i.putExtra("url", EndPoint.getBindBankCardPage());
        i.putExtra("title", " ");
        i.putExtra("zoom", false);
        fragment.startActivity(i);
    }
}
