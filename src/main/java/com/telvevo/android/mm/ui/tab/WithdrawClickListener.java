/*
 * Launches WithdrawVerifyActivity from the Me tab's withdraw button after the host activity's
 * checkIdentityRedirect returns false. The last loaded available balance is passed as the
 * "maxamount" extra.
 */
package com.telvevo.android.mm.ui.tab;

import android.content.Intent;
import android.view.View;

import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.ui.cpcn.WithdrawVerifyActivity;

class WithdrawClickListener implements View.OnClickListener {
    final MeTabFragment fragment;

    WithdrawClickListener(MeTabFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        BaseCMActivity activity = (BaseCMActivity) fragment.getActivity();
        if (activity.checkIdentityRedirect()) return;
        // Until the first balance response arrives this is null, and the tap does nothing. The
        // amount is sent as a decimal string, so 12345 becomes "12345".
        if (fragment.balance != null) {
            Intent i = new Intent(fragment.getContext(), WithdrawVerifyActivity.class);
            long maxAmount = fragment.balance.available_balance;
            i.putExtra("maxamount", maxAmount + "");
            fragment.startActivity(i);
        }
    }
}
