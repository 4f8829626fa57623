/*
 * Opens the account growth web page from the home tab in CommonWebActivity, unless
 * checkLoginRedirect reports that it has sent the user elsewhere.
 */
package com.telvevo.android.mm.ui.tab;

import android.content.Intent;
import android.view.View;

import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.ui.other.CommonWebActivity;

class HomeGrowthClickListener implements View.OnClickListener {
	final HomeTabFragment fragment;

	HomeGrowthClickListener(HomeTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Stops at a sign-in redirect. Otherwise it opens growthUrl in
		// CommonWebActivity with zoom off.
		if (fragment.checkLoginRedirect()) {
			return;
		}
		Intent intent = new Intent(fragment.getContext(), CommonWebActivity.class);
		intent.putExtra("url", EndPoint.getAccountGrowthPage());
		// A single space is passed as the title, the same value most of the other web entries in
		// this package pass.
		intent.putExtra("title", " ");
		intent.putExtra("zoom", false);
		fragment.startActivity(intent);
	}
}
