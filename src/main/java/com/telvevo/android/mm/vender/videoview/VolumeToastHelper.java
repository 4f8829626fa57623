/*
 * Shows the current volume in one reusable toast that holds a VolumnView, placed 100 px up from
 * the bottom.
 */
package com.telvevo.android.mm.vender.videoview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

public class VolumeToastHelper {
	private Context mContext;
	private Toast toast;
	private VolumnView volumnView;

	public VolumeToastHelper(Context context) {
		mContext = context;
	}

	public void showVolume(float currentVolume) {
		// The toast and its view are built on the first call and reused, so repeated calls refresh
		// one toast instead of stacking new ones.
		if (toast == null) {
			toast = new Toast(mContext);

			LayoutInflater inflater = LayoutInflater.from(mContext);
			View view = inflater.inflate(com.telvevo.android.mm.R.layout.vendor_volumnview, null);
			volumnView = (VolumnView) view.findViewById(com.telvevo.android.mm.R.id.volumnView);

			toast.setView(view);
			toast.setGravity(Gravity.BOTTOM, 0, 100);
			toast.setDuration(Toast.LENGTH_SHORT);
		}

		volumnView.setVolume(currentVolume);
		toast.show();

	}

}
