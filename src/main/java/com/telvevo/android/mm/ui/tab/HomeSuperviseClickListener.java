package com.telvevo.android.mm.ui.tab;

import android.content.Intent;
import android.view.View;

import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.ui.other.CommonWebActivity;

/**
 * Opens aboutCapitalUrl in CommonWebActivity with a single-space title and zoom off, with no
 * login guard.
 */
class HomeSuperviseClickListener implements View.OnClickListener {
	final HomeTabFragment fragment;

	HomeSuperviseClickListener(HomeTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getContext(), CommonWebActivity.class);
		intent.putExtra("url", EndPoint.getAboutCapitalPage());
		intent.putExtra("title", " ");
		intent.putExtra("zoom", false);
		fragment.startActivity(intent);
	}
}
