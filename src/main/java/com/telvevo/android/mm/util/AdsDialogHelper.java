package com.telvevo.android.mm.util;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.telvevo.android.mm.R;

public class AdsDialogHelper {
    /**
     * Shows an ad picture in a dialog, only once the picture has loaded and while the fragment is
     * still visible. Tapping the picture opens targetUrl through DeepLinkHandler and closes the
     * dialog; the close button only closes it.
     */
    public static void showAdsDialogWithCallback(Fragment fragment, String imageUrl, String targetUrl) {
        Activity activity = fragment.getActivity();
        View view = activity.getLayoutInflater().inflate(R.layout.widget_ads_popupwindow, null);
        ImageView image = (ImageView) view.findViewById(R.id.widget_ads_popupwindow_img);

        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.AppTheme_Dialog_Alert_Transparent).create();
        dialog.setView(view);
        view.findViewById(R.id.widget_ads_popupwindow_btn).setOnClickListener(new CloseDialogListener(dialog));
        image.setOnClickListener(new ActionAndDismissListener(activity, targetUrl, dialog));
        Picasso.with(activity).load(imageUrl).into(image, new PicassoDialogCallback(fragment, dialog));
    }
}
