/*
 * Activity base that lets the user pick a photo from the gallery or the camera, optionally crops
 * it square, and hands the resulting File to onPhotoSelected with the caller's callbackId.
 * pickPhotoFor stores the id, reserves a cache file for the camera and shows PhotoDialog with that
 * file. onActivityResult then routes gallery, camera and crop results. Cropping writes to a second
 * fresh cache file, and the camera file is deleted after a crop result arrives. All of this state
 * lives in fields that each pick overwrites, so only one pick can be in progress at a time.
 */
package com.telvevo.android.mm.base;

import android.content.Intent;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.telvevo.android.mm.util.Logger;
import com.telvevo.android.mm.widget.PhotoDialog;
import com.telvevo.framework.util.StorageUtils;

import java.io.File;

/**
 * 拍摄照片基类
 */
public abstract class BasePhotoActivity extends BaseCMActivity {

    /**
     * Request code used to recognise the crop result in onActivityResult.
     */
    private static final int REQUEST_CROP = 333;
    private File cameraFile = null;
    private File cropFile = null;
    private boolean cropEnabled = false;
    /**
     * Crop output size in pixels, defaulting to 500 by 500. It is used only when cropEnabled is
     * set.
     */
    private int outputWidth = 500;
    private int outputHeight = 500;
    /**
     * Passed back unchanged to onPhotoSelected, so an activity with several photo targets knows
     * which one the photo is for.
     */
    private int callbackId = 0;

    /**
     * 设置是否裁剪
     *
     * @param cropEnabled
     */
    public void setCropEnabled(boolean cropEnabled) {
        this.cropEnabled = cropEnabled;
    }

    /**
     * 输出大小
     *
     * @param width
     * @param height
     */
    public void setOutputSize(int width, int height) {
        this.outputWidth = width;
        this.outputHeight = height;
    }

    public abstract void onPhotoSelected(int callbackId, File photoFile);

    /**
     * 选择照片
     */
    public void pickPhoto() {
        pickPhotoFor(0);
    }

    public void pickPhotoFor(int callbackId) {
        this.callbackId = callbackId;
        // A new file name on every pick. The path is stored before the dialog opens because the
        // camera result is read from this file rather than from the returned intent.
        cameraFile = StorageUtils.getCacheFile(this, "photo", StorageUtils.generateFileName(".jpg"));

        (new PhotoDialog(this, cameraFile)).show();
    }

    /**
     * 显示信息
     *
     * @param msg
     */
    public void showPhotoMessage(String msg) {
        // An empty or null message falls back to a generic notice.
        if (TextUtils.isEmpty(msg)) {
            showToast("暂时无法获取");
        } else {
            showToast(msg);
        }
    }

    /**
     * 处理相册、拍照和裁剪的返回结果
     *
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Logger.debug("onActivityResult");
        // Results that are not RESULT_OK skip all photo handling but are still passed to super.
        if (resultCode == RESULT_OK) {
            Logger.debug("RESULT_OK");
            // 相册
            if (requestCode == PhotoDialog.PHOTO_REQUEST_GALLERY) {
                if (intent != null) {
                    Uri selectedImage = intent.getData();
                    if (cropEnabled) {
                        // With cropping on, the crop activity reads the gallery URI directly, so
                        // no file path lookup is needed.
                        startCrop(selectedImage);
                    } else {
                        // Without cropping, the content URI is resolved to a file path through the
                        // media store. A null or missing file shows a message instead.
                        File photoFile = getFileFromUri(selectedImage);
                        if (photoFile != null && photoFile.exists()) {
                            onPhotoSelected(callbackId, photoFile);
                        } else {
                            showPhotoMessage("无法获取相册图像");
                        }
                    }
                } else {
                    showPhotoMessage("无法获取相册图像");
                }
            // 拍照
            } else if (requestCode == PhotoDialog.PHOTO_REQUEST_CAREMA) {
                // The camera writes into cameraFile, so external storage must be mounted for that
                // file to be usable.
                if (StorageUtils.isExternalStorageMounted()) {
                    if (cropEnabled) {
                        startCrop(Uri.fromFile(cameraFile));
                    } else {
                        onPhotoSelected(callbackId, cameraFile);
                    }
                } else {
                    showPhotoMessage("未找到存储卡，无法存储照片！");
                }
            } else if (requestCode == REQUEST_CROP) {
                // The crop result is read from cropFile, not from the returned intent.
                if (cropFile != null && cropFile.exists()) {
                    onPhotoSelected(callbackId, cropFile);
                } else {
                    showPhotoMessage("裁减图像失败");
                }
                // Runs after every successful crop result, including crops of gallery images where
                // the reserved camera file may never have been written. The catch also covers a
                // null cameraFile.
                try {
                    //删除拍照产生的大图
                    cameraFile.delete();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        // Runs for every result, so subclasses still receive request codes that are not
        // photo-related.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * 裁剪图片
     *
     * @param uri
     */
    private void startCrop(Uri uri) {
        // A fresh output file for each crop, later read back in the REQUEST_CROP branch.
        cropFile = StorageUtils.getCacheFile(this, "photo", StorageUtils.generateFileName(".jpg"));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // image aspect ratio
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // output size
        intent.putExtra("outputX", outputWidth);
        intent.putExtra("outputY", outputHeight);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("output", Uri.fromFile(cropFile));
        startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * 从Uri获取文件
     *
     * @param uri
     * @return
     */
    private File getFileFromUri(Uri uri) {
        File file = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            // Reads the file path from the media DATA column. A missing column, cursor, row or
            // path returns null.
            Cursor cursor = managedQuery(uri, proj, null, null, null);
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String filePath = cursor.getString(column_index);
            file = new File(filePath);
        } catch (IllegalArgumentException | NullPointerException | CursorIndexOutOfBoundsException ex) {
            ex.printStackTrace();
        }
        return file;
    }

}
