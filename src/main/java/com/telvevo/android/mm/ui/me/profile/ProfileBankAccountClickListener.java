/*
 * Opens BankAccountActivity from the profile's bank card row, but only when the activity's
 * checkIdentityRedirect returns false; a true result leaves the tap to that check.
 */
package com.telvevo.android.mm.ui.me.profile;

import android.content.Intent;
import android.view.View;

class ProfileBankAccountClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    ProfileBankAccountClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.checkIdentityRedirect()) {
            activity.startActivity(new Intent(activity, BankAccountActivity.class));
        }
    }

}
