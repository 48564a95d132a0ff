/*
 * Click handler that calls finish on the OCR activity, closing it without calling
 * returnErrorResult or setting a result here.
 */
package unnamed;

import android.view.View;

import com.veltefen.eidsdk.activity.VelteFenCameraOCRActivity;

/**
 * 关闭按钮点击监听器
 * 点击后结束当前 Activity。
 */
public final class OcrFinishClickListener implements View.OnClickListener {

    // Activity 引用：SDK OCR 界面
    final VelteFenCameraOCRActivity activity;

    public OcrFinishClickListener(VelteFenCameraOCRActivity ocrActivity) {
        this.activity = ocrActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
