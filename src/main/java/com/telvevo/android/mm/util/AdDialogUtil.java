/*
 * Pops up an advertisement image in a transparent alert dialog, built from the same layout by both
 * methods. show displays the dialog at once and lets Picasso fill in the image afterwards, while
 * lazyShow shows it only after the image has loaded. In both, the close button just dismisses the
 * dialog, and tapping the image hands linkUrl to MMSchemaUtil before dismissing.
 */
package com.telvevo.android.mm.util;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.telvevo.android.mm.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class AdDialogUtil {
	public static void show(final Fragment fragment, final String imageUrl,
			final String linkUrl) {

		// The fragment must be attached, since its activity supplies both the inflater and the
		// dialog context.
		final Activity context = fragment.getActivity();
		LayoutInflater inflater = context.getLayoutInflater();
		View view = inflater.inflate(R.layout.widget_ads_popupwindow, null);
		View img = view.findViewById(R.id.widget_ads_popupwindow_btn);
		ImageView iv = (ImageView) view
				.findViewById(R.id.widget_ads_popupwindow_img);

		final AlertDialog alertDialog = new AlertDialog.Builder(context,
				R.style.AppTheme_Dialog_Alert_Transparent).create();
		alertDialog.setView(view);
		// The window animation is set before show so the dialog opens with it.
		alertDialog.getWindow().setWindowAnimations(R.style.AdsDialogstyle);
		alertDialog.show();
		
		img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				alertDialog.dismiss();
			}
		});
		Picasso.with(context).load(imageUrl).into(iv);

		iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				MMSchemaUtil.process(context,linkUrl);
				alertDialog.dismiss();
			}
		});
	}
	public static void lazyShow(final Fragment fragment, final String imageUrl,
			final String linkUrl) {

		final Activity context = fragment.getActivity();
		LayoutInflater inflater = context.getLayoutInflater();
		View view = inflater.inflate(R.layout.widget_ads_popupwindow, null);
		View img = view.findViewById(R.id.widget_ads_popupwindow_btn);
		ImageView iv = (ImageView) view
				.findViewById(R.id.widget_ads_popupwindow_img);

		final AlertDialog alertDialog = new AlertDialog.Builder(context,
				R.style.AppTheme_Dialog_Alert_Transparent).create();
		alertDialog.setView(view);
		
		img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				alertDialog.dismiss();
			}
		});
		// The dialog appears only if the image loads and the fragment is still visible by then. On
		// a load error nothing is shown.
		Picasso.with(context).load(imageUrl).into(iv, new Callback() {
			
			@Override
			public void onSuccess() {
				
				if (fragment.isVisible()) {
					alertDialog.getWindow().setWindowAnimations(R.style.AdsDialogstyle);
					alertDialog.show();				
				}
				
			}
			
			@Override
			public void onError() {
				
			}
		});

		iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				MMSchemaUtil.process(context,linkUrl);
				alertDialog.dismiss();
				
			}
		});
	}
}
