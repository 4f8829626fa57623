/*
 * Launches RechargeVerifyActivity from the Me tab's charge button after the host activity's
 * checkIdentityRedirect returns false. When it returns true, the click ends and nothing is started
 * here.
 */
package com.telvevo.android.mm.ui.tab;

import android.content.Intent;
import android.view.View;

import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.ui.cpcn.RechargeVerifyActivity;

class RechargeClickListener implements View.OnClickListener {
    final MeTabFragment fragment;

    RechargeClickListener(MeTabFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        // The host activity must be a BaseCMActivity, or this cast throws ClassCastException.
        BaseCMActivity activity = (BaseCMActivity) fragment.getActivity();
        if (activity.checkIdentityRedirect()) return;
        fragment.startActivity(new Intent(fragment.getContext(), RechargeVerifyActivity.class));
    }
}
