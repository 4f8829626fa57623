package com.telvevo.android.mm.vender.photoview;

import android.widget.ImageView;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMActivity;

/**
 * Shows the image whose address comes in the extra "url" (mm://photo?uri=...).
 */
public class PhotoViewActivity extends BaseCMActivity {

    @Override
    public void initViews() {
        ImageView photoView = (ImageView) findViewById(R.id.photo_view);
        loadImage(photoView, getIntent().getStringExtra("url"));
    }
}
