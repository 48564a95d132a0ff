/*
 * Receives the captured picture bytes from android.hardware.Camera, stops the preview, then hands
 * the bytes to a PictureCropTask on a new background thread, which crops them and posts the result
 * back to the UI thread.
 */
package unnamed;

import android.hardware.Camera;

import com.veltefen.eidsdk.activity.VelteFenCameraActivity;

/**
 * Camera.PictureCallback 内部类
 * 拍照成功后停止相机预览，并在子线程中调用 PictureCropTask 进行裁剪。
 */
public final class CameraPictureCallback implements Camera.PictureCallback {

    // Activity 引用：SDK 相机界面
    final VelteFenCameraActivity activity;

    public CameraPictureCallback(VelteFenCameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public final void onPictureTaken(byte[] data, Camera camera) {
        // 关闭预览
        camera.stopPreview();
        // 新建子线程执行裁剪任务
        new Thread(new PictureCropTask(this, data)).start();
    }
}
