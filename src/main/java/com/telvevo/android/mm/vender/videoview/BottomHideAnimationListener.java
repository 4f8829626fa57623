/*
 * Animation listener that sets the bottom bar GONE once its animation ends. The outer.super() call
 * supplies the enclosing instance that the inner base class needs.
 */
package com.telvevo.android.mm.vender.videoview;

import android.view.View;
import android.view.animation.Animation;

class BottomHideAnimationListener extends VideoViewActivity.SimpleAnimationListener {
	final VideoViewActivity activity;

	BottomHideAnimationListener(VideoViewActivity outer, VideoViewActivity activity) {
		outer.super();
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		super.onAnimationEnd(animation);
		activity.bottomBar.setVisibility(View.GONE);
	}
}
