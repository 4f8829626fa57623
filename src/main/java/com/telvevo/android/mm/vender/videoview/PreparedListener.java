package com.telvevo.android.mm.vender.videoview;

import android.media.MediaPlayer;

import java.util.Timer;

class PreparedListener implements MediaPlayer.OnPreparedListener {
	final VideoViewActivity activity;
	Timer timer;

	PreparedListener(VideoViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// 通过onPrepared播放
		activity.videoView.setVideoWidth(mp.getVideoWidth());
		activity.videoView.setVideoHeight(mp.getVideoHeight());
		// Starts playback first, seeks only when startPosition is non-zero, then restarts the
		// 5-second hide countdown.
		activity.videoView.start();

		if (activity.startPosition != 0) {

			activity.videoView.seekTo(activity.startPosition);
		}
		activity.handler.removeCallbacks(activity.hideTask);
		activity.handler.postDelayed(activity.hideTask, 5000);

		activity.durationText.setText(activity.formatTime(activity.videoView.getDuration()));

		// The timer fires on its own thread every second. UI work happens on the handler. A new
		// prepare replaces the timer of the last one.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timer.schedule(new ProgressTimerTask(this), 0, 1000);
	}
}
