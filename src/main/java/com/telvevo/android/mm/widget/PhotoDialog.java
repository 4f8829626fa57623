/*
 * Shows a three-button sheet for getting a picture from the camera or the gallery, checking
 * runtime permissions first. Each button handler checks the permissions its action needs; if one
 * is missing it toasts and, on Android M and later, asks the host Activity for it, leaving the
 * dialog open so the user can tap again. Once permissions are present, camera() or album() starts
 * the external activity and the dialog dismisses. Results arrive in the host's onActivityResult
 * with PHOTO_REQUEST_CAREMA or PHOTO_REQUEST_GALLERY.
 */
package com.telvevo.android.mm.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.util.PermissionsChecker;
import com.telvevo.android.mm.util.ToastUtil;
import com.telvevo.framework.util.FileSystemUtil;

import java.io.File;

public class PhotoDialog extends AlertDialog {

	private View mCameraBtn;
	private View mAlbumBtn;
	private View mCancelBtn;
	/**
	 * Destination for the camera's full-size image; when the caller supplies it, the caller knows
	 * where to read the photo after the result returns.
	 */
	private File mTempFile;
	private Activity mContext = null;
	/**
	 * When set, activity results go to this Fragment instead of mContext, so the fragment's
	 * onActivityResult must handle the request codes.
	 */
	private Fragment mFragment = null;

	public static final int PHOTO_REQUEST_GALLERY = 111;
	public static final int PHOTO_REQUEST_CAREMA = 222;

	/**
	 * Permission request codes; the results go to mContext's onRequestPermissionsResult even when
	 * a fragment is set, since the request is made on the Activity.
	 */
	public static final int REQUEST_PERMISSION_CAMERA_CODE = 9999;
	public static final int REQUEST_PERMISSION_STORAGE_CODE = 9998;

	public PhotoDialog(Activity context) {
		super(context);
		mContext = context;
	}

	public PhotoDialog(Activity context, int theme) {
		super(context, theme);
		mContext = context;
	}

	public PhotoDialog(Activity context, File tempFile) {
		super(context);
		this.mContext = context;
		this.mTempFile = tempFile;
	}

	public PhotoDialog(Activity context, Fragment fragment, File tempFile) {
		super(context);
		this.mContext = context;
		this.mTempFile = tempFile;
		this.mFragment = fragment;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_photo);
		mCameraBtn = findViewById(R.id.camera_btn);
		mAlbumBtn = findViewById(R.id.album_btn);
		mCancelBtn = findViewById(R.id.cancle_btn);

		mCameraBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Permissions are requested one at a time: camera first, then storage on a later
				// tap; the photo is taken only when both are granted.
				if (PermissionsChecker.lacksPermissions(mContext, Manifest.permission.CAMERA)) {
					ToastUtil.toast(getContext(), "调用摄像头权限已经被系统禁止");
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						mContext.requestPermissions(new String[]{Manifest.permission.CAMERA},
								REQUEST_PERMISSION_CAMERA_CODE);
					}
				} else if (PermissionsChecker.lacksPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					ToastUtil.toast(getContext(), "存储文件权限已经被系统禁止");
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						mContext.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
								REQUEST_PERMISSION_CAMERA_CODE);
					}
				} else {
					camera();
					dismiss();
				}
			}
		});

		mAlbumBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (PermissionsChecker.lacksPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					ToastUtil.toast(getContext(), "存储文件权限已经被系统禁止");
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						mContext.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
								REQUEST_PERMISSION_STORAGE_CODE);
					}
				} else {

					album();
					dismiss();
				}
			}
		});

		mCancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}

	/**
	 * 从相册中选择图片
	 */
	private void album() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		if (mFragment != null)
			mFragment.startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
		else
			mContext.startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
	}

	/**
	 * 用于拍照
	 */
	private void camera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Without external storage no EXTRA_OUTPUT is set, so no file is written and mTempFile is
		// not used.
		if (FileSystemUtil.isExistSDCard()) {
			if (mTempFile == null)
				mTempFile = FileSystemUtil.createFilePath(mContext, "photo", FileSystemUtil.genRandomFileName(".xm"));
			Uri uri = Uri.fromFile(mTempFile);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		}

		if (mFragment != null)
			mFragment.startActivityForResult(intent, PHOTO_REQUEST_CAREMA);
		else
			mContext.startActivityForResult(intent, PHOTO_REQUEST_CAREMA);
	}

}
