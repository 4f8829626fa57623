/*
 * Handles the upgrade dialog's button. It clears upgradeShown, opens the website through the
 * fragment, dismisses the dialog and then shuts the app down through ActivityStack.
 */
package com.telvevo.android.mm.ui.tab;

import android.content.DialogInterface;

import com.telvevo.android.mm.base.ActivityStack;

class HomeForcedUpgradeListener implements DialogInterface.OnClickListener {
	final HomeTabFragment fragment;

	HomeForcedUpgradeListener(HomeTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.upgradeShown = false;
		fragment.openWebsite();
		dialog.dismiss();
		// exit runs last, after the fragment's context has been used.
		ActivityStack.getInstance().exit(fragment.getContext());
	}
}
