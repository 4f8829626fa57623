/*
 * Click listener that finishes its video activity, closing the player screen.
 */
package com.telvevo.android.mm.vender.videoview;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final VideoViewActivity activity;

	BackClickListener(VideoViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
