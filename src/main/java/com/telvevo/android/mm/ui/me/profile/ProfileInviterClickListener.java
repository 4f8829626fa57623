/*
 * Opens PatchInviterApplyActivity only when the loaded user's fromId is 1, the same case in which
 * ProfileActivity shows 无 and the arrow; otherwise the tap does nothing.
 */
package com.telvevo.android.mm.ui.me.profile;

import android.content.Intent;
import android.view.View;

class ProfileInviterClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    ProfileInviterClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (null != activity.user && activity.user.fromId == 1) {
            Intent intent = new Intent(activity, PatchInviterApplyActivity.class);
            activity.startActivity(intent);
        }
    }

}
