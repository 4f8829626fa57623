/*
 * Restyles the tab bar on every change. When the Me tab is picked and checkLoginRedirect returns
 * true, it sends the selection back to Home. That second change lands in the else branch, so it
 * does not loop.
 */
package com.telvevo.android.mm.ui;

import android.widget.TabHost;

class TabChangeListener implements TabHost.OnTabChangeListener {
	final MainActivity activity;

	TabChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(String tabId) {
		int tab = activity.tabHost.getCurrentTab();
		if(tab == MainActivity.TAB_ME && activity.checkLoginRedirect()) {
			activity.selectTab(MainActivity.TAB_HOME, true);
		} else {
			activity.updateTabStyles(activity.tabHost.getCurrentTab(), true);
		}
	}
}
