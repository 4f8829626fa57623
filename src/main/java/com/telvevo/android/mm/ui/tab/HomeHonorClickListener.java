package com.telvevo.android.mm.ui.tab;

import android.content.Intent;
import android.view.View;

import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.ui.other.CommonWebActivity;

/**
 * Opens aboutHonorUrl in CommonWebActivity. The title is a single space, zoom is off, and no
 * login guard applies.
 */
class HomeHonorClickListener implements View.OnClickListener {
	final HomeTabFragment fragment;

	HomeHonorClickListener(HomeTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getContext(), CommonWebActivity.class);
		intent.putExtra("url", EndPoint.getAboutHonorPage());
		intent.putExtra("title", " ");
		intent.putExtra("zoom", false);
		fragment.startActivity(intent);
	}
}
