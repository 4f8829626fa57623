/*
 * Opens SetEmailAddressActivity with the loaded User as a serializable user extra, which that
 * screen reads to pre-fill the field; taps before the user has loaded do nothing.
 */
package com.telvevo.android.mm.ui.me.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ProfileEmailClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    ProfileEmailClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (null != activity.user) {
            Intent intent = new Intent(activity, SetEmailAddressActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("user", activity.user);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

}
