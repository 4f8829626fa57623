/*
 * Opens the risk estimate page in CommonWebActivity, titled 风险评估 with zoom off, then records that
 * the page was opened for this user.
 */
package com.telvevo.android.mm.ui.me.profile;

import android.content.Intent;
import android.view.View;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.ui.other.CommonWebActivity;
import com.telvevo.android.mm.util.PrefsUtil;

class ProfileRiskClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    ProfileRiskClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 跳转到WebView中显示
        Intent intent = new Intent(activity, CommonWebActivity.class);
        intent.putExtra("url", EndPoint.getRiskEstimatePage());
        intent.putExtra("title", "风险评估");
        intent.putExtra("zoom", false);
        activity.startActivity(intent);
        // Writing false under risk_ev_ plus the user id hides the profile badge on the next
        // showUserInfo; it is saved as soon as the page starts, whatever happens there.
        PrefsUtil.saveBoolean(activity.getApplicationContext(), "risk_ev_" + App.getUserId(), false);
    }

}
