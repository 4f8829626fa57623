package com.telvevo.android.mm.ui.tab;

import android.content.Intent;
import android.view.View;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.ui.me.invitation.InviteFriendActivity;

class MeInviteFriendClickListener implements View.OnClickListener {
	final MeTabFragment fragment;

	MeInviteFriendClickListener(MeTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The invite code is read when clicked. Unlike the home version, no login check blocks
		// this.
		Intent intent = new Intent(fragment.getContext(), InviteFriendActivity.class);
		intent.putExtra("url", EndPoint.getInvitePage(App.getInviteCode()));
		intent.putExtra("title", "邀请好友");
		intent.putExtra("zoom", false);
		fragment.startActivity(intent);
	}
}
