/*
 * Share panel opened with title, content, link and icon extras. The panel stores these in
 * package-visible fields that the QQ, WeChat and WeChat Moments click listeners read when they
 * build a Umeng ShareAction. Every share reports to the single shareListener. Results from
 * platform apps come back through onActivityResult and are handed to UMShareAPI. finish is
 * overridden so that every way of closing the panel, including the listener's own finish calls,
 * plays the same slide-out animation.
 */
package com.telvevo.android.mm.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.telvevo.android.mm.R;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.media.UMImage;

public class UmengSharedActivity extends Activity implements View.OnClickListener {
    String title;
    String content;
    String link;
    UMImage media;

    /**
     * Built during field initialisation, so it exists before onCreate and one instance is shared
     * by all three share buttons.
     */
    UMShareListener shareListener = new UmengShareListener(this);

    private String iconUrl;
    private LinearLayout qqButton;
    private LinearLayout weixinButton;
    private LinearLayout weixinCircleButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_umengshared);

        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, so any of these four fields may be
        // null.
        iconUrl = intent.getStringExtra("icon");
        title = intent.getStringExtra("title");
        content = intent.getStringExtra("content");
        link = intent.getStringExtra("link");

        // isEmpty is true for both null and an empty string; either case falls back to the
        // launcher icon bitmap, otherwise the string is handed to UMImage as the image location.
        if (TextUtils.isEmpty(iconUrl)) {
            media = new UMImage(getApplicationContext(), BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
        } else {
            media = new UMImage(getApplicationContext(), iconUrl);
        }

        qqButton = (LinearLayout) findViewById(R.id.share_qq);
        weixinButton = (LinearLayout) findViewById(R.id.share_weixin);
        weixinCircleButton = (LinearLayout) findViewById(R.id.share_pengyouquan);
        qqButton.setOnClickListener(new QqShareClickListener(this));
        weixinButton.setOnClickListener(new WeixinShareClickListener(this));
        weixinCircleButton.setOnClickListener(new WeixinCircleShareClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is passed on to the Umeng SDK so it can complete shares that went through
        // another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Any view that has the activity itself as its click listener simply closes the panel.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so it replaces the default closing transition.
        overridePendingTransition(R.anim.slide_bottom_out, R.anim.slide_bottom_out);
    }

}
