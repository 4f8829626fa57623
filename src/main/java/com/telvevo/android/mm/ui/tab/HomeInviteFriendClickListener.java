package com.telvevo.android.mm.ui.tab;

import android.content.Intent;
import android.view.View;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.ui.me.invitation.InviteFriendActivity;

class HomeInviteFriendClickListener implements View.OnClickListener {
	final HomeTabFragment fragment;

	HomeInviteFriendClickListener(HomeTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Stops at a sign-in redirect. The invite code is read at click time, so the URL reflects
		// the current code.
		if (fragment.checkLoginRedirect()) {
			return;
		}
		Intent intent = new Intent(fragment.getContext(), InviteFriendActivity.class);
		intent.putExtra("url", EndPoint.getInvitePage(App.getInviteCode()));
		// Unlike the web entries, this targets InviteFriendActivity and sets a real title.
		intent.putExtra("title", "邀请好友");
		intent.putExtra("zoom", false);
		fragment.startActivity(intent);
	}
}
