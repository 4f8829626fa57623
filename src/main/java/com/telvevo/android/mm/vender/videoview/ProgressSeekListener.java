/*
 * Maps user drags on the 0–100 bar to seeks, and keeps the controller shown while the bar is
 * touched, reposting the 5 s hide task on release.
 */
package com.telvevo.android.mm.vender.videoview;

import android.widget.SeekBar;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
	final VideoViewActivity activity;

	ProgressSeekListener(VideoViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		activity.handler.postDelayed(activity.hideTask, 5000);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		activity.handler.removeCallbacks(activity.hideTask);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only drags seek, so the handler's own progress updates never move playback; progress 25
		// on a 120000 ms video seeks to 30000 ms.
		if (fromUser) {

			// 视频跳转
			int pro = progress * activity.videoView.getDuration() / 100;
			activity.videoView.seekTo(pro);
		}
	}
}
