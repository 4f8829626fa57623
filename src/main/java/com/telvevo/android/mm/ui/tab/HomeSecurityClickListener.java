/*
 * Home-tab click handler that uses its fragment for two things: the Intent's context and starting
 * the activity.
 */
package com.telvevo.android.mm.ui.tab;

import android.content.Intent;
import android.view.View;

import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.ui.other.CommonWebActivity;

/**
 * Opens safetyUrl in CommonWebActivity with a one-space title and zoom off, without checking
 * login.
 */
class HomeSecurityClickListener implements View.OnClickListener {
	final HomeTabFragment fragment;

	HomeSecurityClickListener(HomeTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getContext(), CommonWebActivity.class);
		intent.putExtra("url", EndPoint.getSafetyPage());
		// This is the same single-space title as the other home web links, passed as a plain
		// extra.
		intent.putExtra("title", " ");
		intent.putExtra("zoom", false);
		fragment.startActivity(intent);
	}
}
