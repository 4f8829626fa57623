/*
 * Starts ProfileActivity. MeTabFragment installs this on the portrait only once the user has a
 * payment account number and a nonzero bank card count.
 */
package com.telvevo.android.mm.ui.tab;

import android.content.Intent;
import android.view.View;

import com.telvevo.android.mm.ui.me.profile.ProfileActivity;

class ProfileClickListener implements View.OnClickListener {
    final MeTabFragment fragment;

    ProfileClickListener(MeTabFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getContext(), ProfileActivity.class));
    }
}
