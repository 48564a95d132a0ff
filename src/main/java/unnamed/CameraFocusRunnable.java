/*
 * Runnable that, each time it runs, fetches the camera activity's preview view and calls focus on
 * it; it keeps no state besides the activity reference.
 */
package unnamed;

import com.veltefen.eidsdk.activity.VelteFenCameraActivity;

/**
 * 对焦 Runnable
 * 执行预览视图的对焦操作。
 */
public final class CameraFocusRunnable implements Runnable {

    // Activity 引用：SDK 相机界面
    final VelteFenCameraActivity activity;

    public CameraFocusRunnable(VelteFenCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // 调用预览 View 的对焦方法
        VelteFenCameraActivity.getPreviewView(this.activity).focus();
    }
}
