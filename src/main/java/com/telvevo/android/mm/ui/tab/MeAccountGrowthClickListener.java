package com.telvevo.android.mm.ui.tab;

import android.content.Intent;
import android.view.View;

import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.ui.other.CommonWebActivity;

class MeAccountGrowthClickListener implements View.OnClickListener {
	final MeTabFragment fragment;

	MeAccountGrowthClickListener(MeTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Opens growthUrl in CommonWebActivity with a single-space title and zoom off. There is no
		// login guard.
		Intent intent = new Intent(fragment.getContext(), CommonWebActivity.class);
		intent.putExtra("url", EndPoint.getAccountGrowthPage());
		intent.putExtra("title", " ");
		intent.putExtra("zoom", false);
		fragment.startActivity(intent);
	}
}
