/*
 * Dismisses the update prompt and records the moment: the current time in milliseconds, as a
 * decimal string, is saved under the "update" preference key.
 */
package com.telvevo.android.mm.ui.tab;

import android.content.DialogInterface;

import com.telvevo.android.mm.util.PrefsUtil;

import java.util.Date;

class HomeUpdateDismissListener implements DialogInterface.OnClickListener {
	final HomeTabFragment fragment;

	HomeUpdateDismissListener(HomeTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.upgradeShown = false;
		PrefsUtil.saveString(fragment.getContext(), "update", new Date().getTime() + "");
		dialog.dismiss();
	}
}
