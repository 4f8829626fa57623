/*
 * When playback completes, puts the play button back to its video_btn_down image and resets the
 * time text to 00:00 and the progress bar to zero.
 */
package com.telvevo.android.mm.vender.videoview;

import android.media.MediaPlayer;

import com.telvevo.android.mm.R;

class CompletionListener implements MediaPlayer.OnCompletionListener {
	final VideoViewActivity activity;

	CompletionListener(VideoViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		activity.playButton.setImageResource(R.drawable.video_btn_down);
		activity.currentTimeText.setText("00:00");
		activity.progressBar.setProgress(0);
	}
}
