/*
 * ID-card photo screen. takePicture hands a CameraPictureCallback to the CameraPreview, and the
 * static getters and setters expose the preview, frame, overlay and cropped-image views and the
 * cropped bitmap to classes outside it. confirm compresses the cropped bitmap to a quality-90
 * JPEG, Base64-encodes it without line breaks, and returns it with take_type as RESULT_OK.
 * take_type defaults to 1, which picks the front-side title; any other value picks the back-side
 * title.
 */
package com.veltefen.eidsdk.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltefen.eidsdk.R;
import com.veltefen.eidsdk.view.camera.CameraPreview;

import java.io.ByteArrayOutputStream;

import unnamed.CameraCaptureClickListener;
import unnamed.CameraFocusRunnable;
import unnamed.CameraPictureCallback;

/**
 * 身份证拍照：预览 + 取景框，拍照后按取景框裁剪，确认后把裁剪图（Base64 JPEG，extra "img"）
 * 与 take_type 返回给调用者
 */
public class VelteFenCameraActivity extends BaseEidActivity {

    private CameraPreview previewView;
    private View frameView;
    private View overlayView;
    private View cropPanel;
    private ImageView croppedImageView;
    /**
     * volatile, so a bitmap stored through setCroppedBitmap on one thread is seen by confirm on
     * the main thread.
     */
    private volatile Bitmap croppedBitmap;
    private int takeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eid_camera);
        takeType = getIntent().getIntExtra("take_type", 1);
        previewView = findViewById(R.id.camera_preview);
        frameView = findViewById(R.id.camera_frame);
        overlayView = findViewById(R.id.camera_overlay);
        cropPanel = findViewById(R.id.camera_crop_panel);
        croppedImageView = findViewById(R.id.camera_cropped);
        ((TextView) findViewById(R.id.camera_title)).setText(takeType == 1 ? R.string.issue_camera_front : R.string.issue_camera_back);
        findViewById(R.id.camera_take).setOnClickListener(new CameraCaptureClickListener(this));
        findViewById(R.id.camera_ok).setOnClickListener(v -> confirm());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 预览开始后对焦一次
        previewView.postDelayed(new CameraFocusRunnable(this), 1000);
    }

    /**
     * 确认：返回裁剪后的照片
     */
    private void confirm() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The whole JPEG is built in memory and travels inside the result intent as one string.
        croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        Intent data = new Intent();
        data.putExtra("take_type", takeType);
        // NO_WRAP leaves out line breaks; VelteFenCameraOCRActivity decodes the string with the
        // same flag.
        data.putExtra("img", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        setResult(RESULT_OK, data);
        finish();
    }

    public static void takePicture(VelteFenCameraActivity activity) {
        // The preview receives a new CameraPictureCallback holding this activity on each capture.
        activity.previewView.takePicture(new CameraPictureCallback(activity));
    }

    public static CameraPreview getPreviewView(VelteFenCameraActivity activity) {
        return activity.previewView;
    }

    public static View getFrameView(VelteFenCameraActivity activity) {
        return activity.frameView;
    }

    public static View getOverlayView(VelteFenCameraActivity activity) {
        return activity.overlayView;
    }

    public static ImageView getCroppedImageView(VelteFenCameraActivity activity) {
        return activity.croppedImageView;
    }

    /**
     * 显示裁剪预览与确认按钮
     */
    public static void showCropPreview(VelteFenCameraActivity activity) {
        // Only the visibility changes here; no image is set by this method.
        activity.cropPanel.setVisibility(View.VISIBLE);
    }

    public static Bitmap getCroppedBitmap(VelteFenCameraActivity activity) {
        return activity.croppedBitmap;
    }

    public static void setCroppedBitmap(VelteFenCameraActivity activity, Bitmap bitmap) {
        activity.croppedBitmap = bitmap;
    }
}
