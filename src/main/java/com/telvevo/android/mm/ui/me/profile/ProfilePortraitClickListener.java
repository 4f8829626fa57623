/*
 * Calls pickPhoto only once the user has loaded, since the upload chain later writes the new image
 * URL onto that user.
 */
package com.telvevo.android.mm.ui.me.profile;

import android.view.View;

class ProfilePortraitClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    ProfilePortraitClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (null != activity.user) {
            activity.pickPhoto();
        }
    }

}
