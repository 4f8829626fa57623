/*
 * Runnable that hides its ToastHelper; ToastHelper posts it delayed by the toast duration.
 */
package com.telvevo.android.mm.util;

class HideRunnable implements Runnable {
	final ToastHelper toast;

	HideRunnable(ToastHelper toast) {
		this.toast = toast;
	}

	@Override
	public void run() {
		toast.hide();
	}
}
