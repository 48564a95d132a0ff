/*
 * Click handler on the OCR screen that forwards each click to the activity's static
 * startLivenessDetection; this class does not check any captured images.
 */
package unnamed;

import android.view.View;

import com.veltefen.eidsdk.activity.VelteFenCameraOCRActivity;

/**
 * 开始按钮点击监听器
 * 点击后调用 startLivenessDetection。
 */
public final class OcrStartClickListener implements View.OnClickListener {

    // Activity 引用：SDK OCR 界面
    final VelteFenCameraOCRActivity activity;

    public OcrStartClickListener(VelteFenCameraOCRActivity ocrActivity) {
        this.activity = ocrActivity;
    }

    @Override
    public final void onClick(View view) {
        VelteFenCameraOCRActivity.startLivenessDetection(this.activity);
    }
}
