/*
 * Runs on the UI thread after PictureCropTask has stored the cropped bitmap. It sizes the crop
 * preview image view to the overlay view's current width and height, shows the crop preview, then
 * puts the stored bitmap into that view. It reaches the camera activity through the crop task's
 * outer callback.
 */
package unnamed;

import android.widget.LinearLayout;

import com.veltefen.eidsdk.activity.VelteFenCameraActivity;

/**
 * 内部 Runnable 类
 * 在主线程中更新裁剪图像的预览显示，
 * 将裁剪后的 Bitmap 设置到裁剪预览 ImageView 上，尺寸与覆盖层一致。
 */
final class CropPreviewUpdater implements Runnable {

    // 外部类引用（PictureCropTask）
    final PictureCropTask cropTask;

    CropPreviewUpdater(PictureCropTask task) {
        this.cropTask = task;
    }

    @Override
    public final void run() {
        // 设置裁剪预览 ImageView 的尺寸与覆盖层一致
        VelteFenCameraActivity.getCroppedImageView(this.cropTask.outer.activity).setLayoutParams(
                new LinearLayout.LayoutParams(
                        VelteFenCameraActivity.getOverlayView(this.cropTask.outer.activity).getWidth(),
                        VelteFenCameraActivity.getOverlayView(this.cropTask.outer.activity).getHeight()));

        // 显示裁剪预览区域
        VelteFenCameraActivity.showCropPreview(this.cropTask.outer.activity);

        // 将裁剪后的 Bitmap 设置到预览 ImageView
        VelteFenCameraActivity.getCroppedImageView(this.cropTask.outer.activity)
                .setImageBitmap(VelteFenCameraActivity.getCroppedBitmap(this.cropTask.outer.activity));
    }
}
