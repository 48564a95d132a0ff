/*
 * Click handler that forwards every click to VelteFenCameraActivity.takePicture for the activity
 * given at construction; the clicked view is not used.
 */
package unnamed;

import android.view.View;

import com.veltefen.eidsdk.activity.VelteFenCameraActivity;

/**
 * 拍照按钮点击监听器
 * 点击拍照按钮时触发拍照操作
 */
public final class CameraCaptureClickListener implements View.OnClickListener {

    /** SDK 拍照界面 */
    final VelteFenCameraActivity activity;

    public CameraCaptureClickListener(VelteFenCameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public final void onClick(View view) {
        // 调用拍照方法
        VelteFenCameraActivity.takePicture(this.activity);
    }
}
