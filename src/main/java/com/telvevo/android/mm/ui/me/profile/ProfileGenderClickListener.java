/*
 * Opens ModifyGenderActivity with the loaded user as a serializable extra, but only when the user
 * is loaded and has no ID card number on file; the same test hides the gender arrow in
 * ProfileActivity.
 */
package com.telvevo.android.mm.ui.me.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

class ProfileGenderClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    ProfileGenderClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (null != activity.user && TextUtils.isEmpty(activity.user.idCardNumber)) {
            Intent intent = new Intent(activity, ModifyGenderActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("user", activity.user);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }
}
