package com.telvevo.android.mm.ui.tab;

import android.content.DialogInterface;

import com.telvevo.android.mm.base.ActivityStack;

class HomeUpgradeExitListener implements DialogInterface.OnClickListener {
	final HomeTabFragment fragment;

	HomeUpgradeExitListener(HomeTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Unlike the upgrade path, this opens no website. It just clears the flag, dismisses and
		// exits.
		fragment.upgradeShown = false;
		dialog.dismiss();
		ActivityStack.getInstance().exit(fragment.getContext());
	}
}
