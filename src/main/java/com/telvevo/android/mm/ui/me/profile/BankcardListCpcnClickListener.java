/*
 * When a view in the bank card list fragment is tapped, opens the bind-bank-card page from
 * EndPoint inside CPCNWrapperActivity, passing a one-space title and zoom set to false as extras.
 */
package com.telvevo.android.mm.ui.me.profile;

import android.content.Intent;
import android.view.View;

import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.ui.cpcn.CPCNWrapperActivity;

class BankcardListCpcnClickListener implements View.OnClickListener {

    final BankcardListFragment fragment;

    BankcardListCpcnClickListener(BankcardListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        final Intent intent = new Intent(fragment.getContext(), CPCNWrapperActivity.class);
        intent.putExtra("url", EndPoint.getBindBankCardPage());
        intent.putExtra("title", " ");
        intent.putExtra("zoom", false);
        fragment.startActivity(intent);
    }

}
