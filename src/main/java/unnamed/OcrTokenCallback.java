/*
 * Token callback for the OCR screen that reports EIDErrorCode.TOKEN_TIMEOUT through the activity's
 * static returnErrorResult when doCallBack runs.
 */
package unnamed;

import com.veltefen.eidsdk.activity.BaseEidActivity;
import com.veltefen.eidsdk.activity.VelteFenCameraOCRActivity;
import com.veltefen.eidsdk.Utils.EIDErrorCode;

/**
 * Token 回调
 * 以结果码 "0398005" 返回错误结果。
 */
public final class OcrTokenCallback implements BaseEidActivity.TokenCallBack {

    // Activity 引用：SDK OCR 界面
    final VelteFenCameraOCRActivity activity;

    public OcrTokenCallback(VelteFenCameraOCRActivity ocrActivity) {
        this.activity = ocrActivity;
    }

    @Override
    public final void doCallBack() {
        VelteFenCameraOCRActivity.returnErrorResult(this.activity, EIDErrorCode.TOKEN_TIMEOUT);
    }
}
