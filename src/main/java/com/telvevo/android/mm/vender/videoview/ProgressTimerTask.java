package com.telvevo.android.mm.vender.videoview;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
	final PreparedListener listener;

	ProgressTimerTask(PreparedListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// Runs off the UI thread, so it only posts message 1 to the handler. Once the activity
		// finishes, the timer stops.
		if (listener.activity.isFinishing()) {
			listener.timer.cancel();
			return;
		}
		listener.activity.handler.sendEmptyMessage(1);
	}
}
