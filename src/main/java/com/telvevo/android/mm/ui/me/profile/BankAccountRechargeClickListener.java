/*
 * Opens the recharge verification screen when a bank account fragment's button is tapped, unless
 * the host activity's identity check stops it first.
 */
package com.telvevo.android.mm.ui.me.profile;

import android.content.Intent;
import android.view.View;

import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.ui.cpcn.RechargeVerifyActivity;

class BankAccountRechargeClickListener implements View.OnClickListener {

    final BankAccountFragment fragment;

    BankAccountRechargeClickListener(BankAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The host activity is cast to BaseCMActivity, so the fragment must be attached to one;
        // only a false result from checkIdentityRedirect lets the recharge screen open.
        if (!((BaseCMActivity) fragment.getActivity()).checkIdentityRedirect()) {
            fragment.startActivity(new Intent(fragment.getContext(), RechargeVerifyActivity.class));
        }
    }

}
