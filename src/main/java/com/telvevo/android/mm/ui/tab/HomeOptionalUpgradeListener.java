package com.telvevo.android.mm.ui.tab;

import android.content.DialogInterface;

import com.telvevo.android.mm.base.ActivityStack;

class HomeOptionalUpgradeListener implements DialogInterface.OnClickListener {
	final HomeTabFragment fragment;

	HomeOptionalUpgradeListener(HomeTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// This does the same as the forced path: it clears the flag, opens the website, dismisses
		// and then exits.
		fragment.upgradeShown = false;
		fragment.openWebsite();
		dialog.dismiss();
		ActivityStack.getInstance().exit(fragment.getContext());
	}
}
