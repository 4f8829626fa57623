/*
 * Starts IdentityVerifyActivity. MeTabFragment installs this on the portrait only while the user's
 * payment account number is empty.
 */
package com.telvevo.android.mm.ui.tab;

import android.content.Intent;
import android.view.View;

import com.telvevo.android.mm.ui.cpcn.IdentityVerifyActivity;

class IdentityVerifyClickListener implements View.OnClickListener {
    final MeTabFragment fragment;

    IdentityVerifyClickListener(MeTabFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getContext(), IdentityVerifyActivity.class));
    }
}
