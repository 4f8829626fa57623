package com.telvevo.android.mm.ui.tab;

import android.content.Intent;
import android.view.View;

import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.ui.other.CommonWebActivity;

class HomeAboutUsClickListener implements View.OnClickListener {
	final HomeTabFragment fragment;

	HomeAboutUsClickListener(HomeTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Opens aboutUrl in CommonWebActivity with a single-space title and zoom off, with no
		// login check.
		Intent intent = new Intent(fragment.getContext(), CommonWebActivity.class);
		intent.putExtra("url", EndPoint.getAboutPage());
		intent.putExtra("title", " ");
		intent.putExtra("zoom", false);
		fragment.startActivity(intent);
	}
}
