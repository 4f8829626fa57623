/*
 * Shows the signed-in user's profile, sends each row to its editor or web page, and changes the
 * avatar through a chain of three requests. loadData fetches the user (dataLoadMode is
 * REFRESH_ON_RESUME), stores it app-wide and fills the rows. Picking a photo first fetches upload
 * parameters, then uploads the file with those form fields, then PUTs the new image URL on the
 * user; only the last step hides the loading indicator and shows the new avatar. The click
 * listeners read the shared user field and most of them act only once it is loaded.
 */
package com.telvevo.android.mm.ui.me.profile;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BasePhotoActivity;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.global.Constants;
import com.telvevo.android.mm.model.UploadParams;
import com.telvevo.android.mm.model.User;
import com.telvevo.android.mm.util.PrefsUtil;
import com.telvevo.android.mm.util.Logger;
import com.telvevo.android.mm.util.RiskLevels;
import com.telvevo.android.mm.widget.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人信息
 */
public class ProfileActivity extends BasePhotoActivity {

    /**
     * These action tags go with each request and are matched in onRequestSuccess to tell the four
     * responses apart.
     */
    private static final String ACTION_GET_UPLOAD_PARAMS = "getuploadparams";
    private static final String ACTION_UPLOAD_IMAGE = "uploadimage";
    private static final String ACTION_UPDATE_PORTRAIT = "updateportrait";
    private static final String ACTION_GET_USER_INFO = "getuserinfo";

    private CircleImageView portraitImg;
    private View portraitView;
    private TextView usernameTextView;
    private View nicknameView;
    private TextView nicknameTextView;
    private View genderView;
    private TextView genderTextView;
    private ImageView genderArrowImg;
    private TextView phoneTextView;
    private TextView realnameTextView;
    private TextView idcardTextView;
    private View emailView;
    private TextView emailTextView;
    private View bankcardView;
    private View inviterView;
    private TextView inviterTextView;
    private ImageView inviterArrowImg;
    private View inviteRecordView;
    private TextView riskEstimateTextView;
    private View riskEstimateView;
    private View riskBadgeView;

    /**
     * Null until the first user info response arrives; it is package-visible so the click
     * listeners can read it and hand it to editor screens.
     */
    User user;
    /**
     * Holds the chosen photo between picking it and the upload step, which runs after the upload
     * parameters arrive.
     */
    private File photoFile;
    /**
     * Public file URL, built from the upload key before the upload, then saved to the user and
     * shown once the PUT succeeds.
     */
    private String uploadedUrl;

    @Override
    public void initViews() {
        setToolbarTitle("个人信息");
        setCropEnabled(true);
        // Editor screens only PUT their change and finish without returning data, so reloading is
        // how their edits reach these rows.
        dataLoadMode = REFRESH_ON_RESUME;
        bindViews();
    }

    @Override
    public void loadData() {
        super.loadData();
        showLoading();
        requestGet(ACTION_GET_USER_INFO, EndPoint.geUserInfoUrl(App.getUserId()), User.class);
    }

    private void bindViews() {
        // 头像
        portraitImg = (CircleImageView) findViewById(R.id.portrait_imv);
        portraitView = findViewById(R.id.portrait_view);
        portraitView.setOnClickListener(new ProfilePortraitClickListener(this));
        // 会员号
        usernameTextView = (TextView) findViewById(R.id.name_tev);
        // 昵称
        nicknameView = findViewById(R.id.nickname_view);
        nicknameView.setOnClickListener(new ProfileNicknameClickListener(this));
        nicknameTextView = (TextView) findViewById(R.id.nickname_tev);
        // 性别
        genderView = findViewById(R.id.gender_view);
        genderView.setOnClickListener(new ProfileGenderClickListener(this));
        genderTextView = (TextView) findViewById(R.id.gender_tev);
        genderArrowImg = (ImageView) findViewById(R.id.gender_go_img);
        // 手机
        phoneTextView = (TextView) findViewById(R.id.phone_tev);
        // 姓名
        realnameTextView = (TextView) findViewById(R.id.realname_tev);
        // 身份证
        idcardTextView = (TextView) findViewById(R.id.idcard_tev);
        // 邮箱
        emailTextView = (TextView) findViewById(R.id.email_tev);
        emailView = findViewById(R.id.email_view);
        emailView.setOnClickListener(new ProfileEmailClickListener(this));
        // 银行卡
        bankcardView = findViewById(R.id.bankcard_view);
        bankcardView.setOnClickListener(new ProfileBankAccountClickListener(this));
        // 邀请人控件
        inviterView = findViewById(R.id.inviter_view);
        inviterView.setOnClickListener(new ProfileInviterClickListener(this));
        inviterTextView = (TextView) findViewById(R.id.inviter_tev);
        inviterArrowImg = (ImageView) findViewById(R.id.inviter_go_img);
        // 邀请记录
        inviteRecordView = findViewById(R.id.inviterecord_view);
        inviteRecordView.setOnClickListener(new ProfileInviteRecordClickListener(this));
        // 风险评估
        riskEstimateTextView = (TextView) findViewById(R.id.riskEstimate_tev);
        riskEstimateView = findViewById(R.id.riskEstimate_view);
        riskEstimateView.setOnClickListener(new ProfileRiskClickListener(this));
        riskBadgeView = findViewById(R.id.risk_badge);
    }

    private void loadPortrait(String url) {
        // An empty or null URL keeps the avatar already shown; otherwise the default avatar
        // drawable serves as both placeholder and error image.
        if (!TextUtils.isEmpty(url)) {
            loadImageWithPlaceholder(portraitImg, url,
                    R.drawable.me_avatar_default, R.drawable.me_avatar_default);
        }
    }

    private void showUserInfo() {
        // 会员号
        usernameTextView.setText(user.username);
        // 昵称
        nicknameTextView.setText(user.nickname);
        emailTextView.setText(user.email);
        // 性别
        if (TextUtils.isEmpty(user.idCardNumber)) {
            genderArrowImg.setVisibility(View.VISIBLE);
        } else {
            genderArrowImg.setVisibility(View.GONE);
        }
        if ("m".equals(user.gender)) {
            genderTextView.setText("男");
        } else if ("f".equals(user.gender)) {
            genderTextView.setText("女");
        } else {
            genderTextView.setText("");
        }
        // 手机
        phoneTextView.setText(user.phoneNumber);
        // 姓名
        realnameTextView.setText(user.name);
        // 身份证
        idcardTextView.setText(user.idCardNumber);
        // 邀请人
        if (user.fromId == 1) {
            inviterTextView.setText("无");
            inviterArrowImg.setVisibility(View.VISIBLE);
        } else {
            if (null != user.fromUser) {
                inviterTextView.setText(user.fromUser.username);
                inviterArrowImg.setVisibility(View.GONE);
            }
        }
        // 风险评估
        riskEstimateTextView.setText(RiskLevels.getLevelText(user.riskLevel));
        // The badge shows until the risk page has been opened for this user id. The key defaults
        // to true, and ProfileRiskClickListener writes false under the same key, for example
        // risk_ev_42.
        if (PrefsUtil.loadBoolean(getApplicationContext(), "risk_ev_" + App.getUserId(), true)) {
            riskBadgeView.setVisibility(View.VISIBLE);
        } else {
            riskBadgeView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPhotoSelected(int which, File photoFile) {
        Logger.debug("ProfileActivity.onSelectPhotoSuccess()");
        this.photoFile = photoFile;
        showLoading();
        // Only the file name goes into the upload-parameters request; the file itself waits in
        // photoFile.
        requestGet(ACTION_GET_UPLOAD_PARAMS, EndPoint.getUploadToOSSUrl(photoFile.getName()), UploadParams.class);
    }

    @Override
    public void onRequestSuccess(String action, Object data) {
        switch (action) {
            case ACTION_GET_USER_INFO:
                hideLoading();
                user = (User) data;
                // Only the first image is used as the avatar; with no images, the current avatar
                // stays.
                if (user.images.results.size() > 0){
                    loadPortrait(user.images.results.get(0).url);
                }
                // Stores the fetched user app-wide, which SetEmailAddressActivity later reads back
                // and updates.
                App.setUser(user);
                showUserInfo();
                break;
            case ACTION_GET_UPLOAD_PARAMS:
                UploadParams params = (UploadParams) data;
                // The URL is derived from the key now, but it is written to the user only after
                // the upload and the PUT both succeed.
                uploadedUrl = Constants.getUploadFileUrl(params.key);
                Logger.debug("upload file url:" + uploadedUrl);
                // The signed form fields from the response go into the multipart body next to the
                // file, as received.
                Map<String, String> args = new HashMap<>();
                args.put("key", params.key);
                args.put("Content-Type", params.contentType);
                args.put("policy", params.policy);
                args.put("signature", params.signature);
                args.put("OSSAccessKeyId", params.OSSAccessKeyId);
                List<File> files = new ArrayList<>();
                files.add(photoFile);
                uploadFiles(ACTION_UPLOAD_IMAGE, Constants.getBaseMediaUrl(), args, files);
                break;
            case ACTION_UPLOAD_IMAGE:
                // This is set before updatePortrait, which reads imageUrls to build its PUT body.
                user.imageUrls = uploadedUrl;
                updatePortrait();
                break;
            case ACTION_UPDATE_PORTRAIT:
                hideLoading();
                loadPortrait(uploadedUrl);
                // The setter writes the URL again after the PUT succeeds, and the user is then
                // stored app-wide with the new avatar URL.
                user.setImageUrls(uploadedUrl);
                App.setUser(user);
                showToast("更新完成");
                break;
        }
    }

    private void updatePortrait() {
        Map<String, String> params = new HashMap<>(1);
        params.put("image_urls", user.imageUrls);
        requestPut(ACTION_UPDATE_PORTRAIT, EndPoint.geUserInfoUrl(App.getUserId()), params, User.class);
    }
}
