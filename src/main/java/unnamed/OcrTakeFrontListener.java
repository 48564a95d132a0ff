/*
 * Click handler that opens VelteFenCameraActivity with the extra take_type set to 1 and waits for
 * its result under request code 17. The back capture listener uses the same code, so the request
 * code alone does not show which side was captured.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.veltefen.eidsdk.activity.VelteFenCameraActivity;
import com.veltefen.eidsdk.activity.VelteFenCameraOCRActivity;

/**
 * 拍摄正面按钮点击监听器
 * 点击后跳转到相机界面拍摄正面（take_type=1），通过 startActivityForResult 返回结果。
 */
public final class OcrTakeFrontListener implements View.OnClickListener {

    // Activity 引用：SDK OCR 界面
    final VelteFenCameraOCRActivity activity;

    public OcrTakeFrontListener(VelteFenCameraOCRActivity ocrActivity) {
        this.activity = ocrActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, VelteFenCameraActivity.class);
        intent.putExtra("take_type", 1);
        this.activity.startActivityForResult(intent, 17);
    }
}
