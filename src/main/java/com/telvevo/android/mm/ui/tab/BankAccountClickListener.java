/*
 * Starts BankAccountActivity from the Me tab when the available-balance row is tapped. The intent
 * is built on the fragment's context and carries no extras.
 */
package com.telvevo.android.mm.ui.tab;

import android.content.Intent;
import android.view.View;

import com.telvevo.android.mm.ui.me.profile.BankAccountActivity;

class BankAccountClickListener implements View.OnClickListener {
    final MeTabFragment fragment;

    BankAccountClickListener(MeTabFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(fragment.getContext(), BankAccountActivity.class);
        fragment.startActivity(i);
    }
}
