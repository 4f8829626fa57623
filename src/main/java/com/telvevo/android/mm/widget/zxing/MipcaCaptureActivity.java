package com.telvevo.android.mm.widget.zxing;

import android.content.Intent;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMActivity;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * QR code scanner. Preview frames are taken one at a time; the centred square of each is decoded,
 * and the first text found goes back to the caller in the extra "result" with RESULT_OK. A frame
 * without a code asks for the next one.
 */
@SuppressWarnings("deprecation")
public class MipcaCaptureActivity extends BaseCMActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private SurfaceView previewView;
    private ViewfinderView viewfinderView;
    private Camera camera;
    private boolean surfaceReady = false;
    private boolean decoding = false;

    @Override
    public void initViews() {
        setToolbarTitle("扫一扫");
        previewView = (SurfaceView) findViewById(R.id.preview_view);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        previewView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a pause the surface may still exist, so surfaceCreated is not called again.
        if (surfaceReady) {
            openCamera(previewView.getHolder());
        }
    }

    @Override
    protected void onPause() {
        closeCamera();
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        openCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        closeCamera();
    }

    private void openCamera(SurfaceHolder holder) {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                // No back-facing camera on this device.
                showToast("无法打开摄像头");
                finish();
                return;
            }
            // The sensor is landscape while the screen is portrait.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            requestFrame();
        } catch (Exception e) {
            // Open fails when the permission is missing or another app holds the camera.
            e.printStackTrace();
            closeCamera();
            showToast("无法打开摄像头");
            finish();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void requestFrame() {
        if (camera != null && !decoding) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (camera == null || data == null) {
            return;
        }
        Camera.Size size = cam.getParameters().getPreviewSize();
        decoding = true;
        new DecodeTask(this, data, size.width, size.height).execute();
    }

    /**
     * Called on the main thread with the decoded text, or null when the frame held no code.
     */
    void onDecoded(String text) {
        decoding = false;
        if (text != null) {
            Intent intent = new Intent();
            intent.putExtra("result", text);
            finishWithResult(intent);
        } else {
            requestFrame();
        }
    }

    /**
     * Decodes the centred square of an NV21 preview frame, whose first width * height bytes are the
     * luminance plane. The square is 3/5 of the shorter side, as the viewfinder frame is.
     */
    static class DecodeTask extends AsyncTask<Void, Void, String> {
        final MipcaCaptureActivity activity;
        private final byte[] data;
        private final int width;
        private final int height;

        DecodeTask(MipcaCaptureActivity activity, byte[] data, int width, int height) {
            this.activity = activity;
            this.data = data;
            this.width = width;
            this.height = height;
        }

        @Override
        protected String doInBackground(Void... params) {
            int side = Math.min(width, height) * 3 / 5;
            CropLuminanceSource source = new CropLuminanceSource(data, width, height, (width - side) / 2, (height - side) / 2, side, side);
            Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
            hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ViewfinderResultPointCallback(activity.viewfinderView));
            try {
                Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
                return result.getText();
            } catch (ReaderException e) {
                // No code in this frame.
                return null;
            }
        }

        @Override
        protected void onPostExecute(String text) {
            activity.onDecoded(text);
        }
    }
}
