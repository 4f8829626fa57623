/*
 * Opens withdrawal verification from a bank account fragment once the identity check lets it
 * through, passing the fragment's available balance as the largest amount allowed.
 */
package com.telvevo.android.mm.ui.me.profile;

import android.content.Intent;
import android.view.View;

import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.ui.cpcn.WithdrawVerifyActivity;

class BankAccountWithdrawClickListener implements View.OnClickListener {

    final BankAccountFragment fragment;

    BankAccountWithdrawClickListener(BankAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!((BaseCMActivity) fragment.getActivity()).checkIdentityRedirect()) {
            // Until a balance has loaded, the tap does nothing, since the maximum amount is taken
            // from it.
            if (fragment.balance != null) {
                final Intent intent = new Intent(fragment.getContext(), WithdrawVerifyActivity.class);
                final long maxMoney = fragment.balance.available_balance;
                // The long is sent as a string extra under maxamount; for example, 12500 becomes
                // "12500".
                intent.putExtra("maxamount", maxMoney + "");
                fragment.startActivity(intent);
            }
        }
    }

}
