/*
 * Runnable posted with a 5 s delay on the activity handler; running it toggles the controller.
 */
package com.telvevo.android.mm.vender.videoview;

class HideControllerTask implements Runnable {
	final VideoViewActivity activity;

	HideControllerTask(VideoViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.toggleController();
	}
}
