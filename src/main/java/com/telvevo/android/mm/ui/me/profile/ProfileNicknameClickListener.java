/*
 * Opens ModifyNicknameActivity with the loaded user as a serializable user extra, which that
 * screen uses to pre-fill the field; taps before the first user info response do nothing because
 * user is still null.
 */
package com.telvevo.android.mm.ui.me.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ProfileNicknameClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    ProfileNicknameClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (null != activity.user) {
            Intent intent = new Intent(activity, ModifyNicknameActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("user", activity.user);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

}
