/*
 * Click handler owned by the home tab fragment. The fragment supplies the login check, the context
 * for the Intent and startActivity. Unlike the neighbouring home links, its target is the
 * invitation screen rather than the common web screen.
 */
package com.telvevo.android.mm.ui.tab;

import android.content.Intent;
import android.view.View;

import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.ui.me.invitation.InviteFriendActivity;

class HomeLoanClickListener implements View.OnClickListener {
	final HomeTabFragment fragment;

	HomeLoanClickListener(HomeTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Stops at a sign-in redirect. This sends loanUrl to InviteFriendActivity with no title
		// extra.
		if (fragment.checkLoginRedirect()) {
			return;
		}
		Intent intent = new Intent(fragment.getContext(), InviteFriendActivity.class);
		intent.putExtra("url", EndPoint.getLoanPage());
		intent.putExtra("zoom", false);
		fragment.startActivity(intent);
	}
}
