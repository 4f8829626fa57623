/*
 * Opens the invitee list page for the current user id in CommonWebActivity, titled 邀请记录 with zoom
 * off. It does not check the loaded user, since the id comes from App.
 */
package com.telvevo.android.mm.ui.me.profile;

import android.content.Intent;
import android.view.View;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.ui.other.CommonWebActivity;

class ProfileInviteRecordClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    ProfileInviteRecordClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, CommonWebActivity.class);
        intent.putExtra("url", EndPoint.getInviteesPage(App.getUserId()));
        intent.putExtra("title", "邀请记录");
        intent.putExtra("zoom", false);
        activity.startActivity(intent);
    }

}
