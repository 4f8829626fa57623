package com.telvevo.android.mm.ui.tab;

import android.content.Intent;
import android.view.View;

import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.ui.other.CommonWebActivity;

class HomeCheckinClickListener implements View.OnClickListener {
	final HomeTabFragment fragment;

	HomeCheckinClickListener(HomeTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Stops at a sign-in redirect. This entry is the only web one that passes no title extra.
		if (fragment.checkLoginRedirect()) {
			return;
		}
		Intent intent = new Intent(fragment.getContext(), CommonWebActivity.class);
		intent.putExtra("url", EndPoint.getCheckinPage());
		intent.putExtra("zoom", false);
		fragment.startActivity(intent);
	}
}
