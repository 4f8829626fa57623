/*
 * Turns message codes into UI updates on the handler's thread. Code 1, sent every second by the
 * progress timer task, refreshes the time text, the progress bar and the buffer bar; code 2
 * toggles the controller bars.
 */
package com.telvevo.android.mm.vender.videoview;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
	final VideoViewActivity activity;

	ProgressHandler(VideoViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 1:
				if (activity.videoView.getCurrentPosition() > 0) {
					activity.currentTimeText.setText(activity.formatTime(activity.videoView.getCurrentPosition()));
					// Progress is a percent, on the same 0–100 scale that ProgressSeekListener
					// maps back: 30000 ms of 120000 ms gives 25.
					int progress = activity.videoView.getCurrentPosition() * 100 / activity.videoView.getDuration();
					activity.progressBar.setProgress(progress);

					// Within the last 100 ms the display is reset as if playback had ended.
					if ((activity.videoView.getCurrentPosition()) > (activity.videoView.getDuration() - 100)) {
						activity.currentTimeText.setText("00:00");
						activity.progressBar.setProgress(0);
					}

					// 视频缓冲进度
					activity.progressBar.setSecondaryProgress(activity.videoView.getBufferPercentage());
				} else {
					activity.currentTimeText.setText("00:00");
					activity.progressBar.setProgress(0);
				}
				break;
			case 2:
				activity.toggleController();
				break;
			default:
				break;
		}
	}
}
