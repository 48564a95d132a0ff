package unnamed;

import android.content.Intent;
import android.view.View;

import com.veltefen.eidsdk.activity.VelteFenCameraActivity;
import com.veltefen.eidsdk.activity.VelteFenCameraOCRActivity;

/**
 * 拍摄背面按钮点击监听器
 * 点击后跳转到相机界面拍摄背面（take_type=2），通过 startActivityForResult 返回结果。
 */
public final class OcrTakeBackListener implements View.OnClickListener {

    // Activity 引用：SDK OCR 界面
    final VelteFenCameraOCRActivity activity;

    public OcrTakeBackListener(VelteFenCameraOCRActivity ocrActivity) {
        this.activity = ocrActivity;
    }

    @Override
    public final void onClick(View view) {
        // Uses the same request code 17 as front capture. Only take_type 2 sets this launch of
        // VelteFenCameraActivity apart.
        Intent intent = new Intent(this.activity, VelteFenCameraActivity.class);
        intent.putExtra("take_type", 2);
        this.activity.startActivityForResult(intent, 17);
    }
}
