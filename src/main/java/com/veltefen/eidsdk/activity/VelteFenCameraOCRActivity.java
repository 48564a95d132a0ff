/*
 * OCR issuing screen. The user captures the front and back of the ID card with
 * VelteFenCameraActivity; each result arrives under request code 17 as a Base64 JPEG, which is
 * kept and shown as a thumbnail. Once both sides exist, startLivenessDetection opens portrait
 * capture. A valid portrait triggers a post of photo, front_img and back_img to OCR_CHECKID. On
 * success the flow moves to VelteFenBindPhoneActivity and this screen closes.
 */
package com.veltefen.eidsdk.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.widget.ImageView;

import com.veltefen.eidsdk.R;
import com.veltefen.eidsdk.Utils.EAddress;
import com.veltefen.eidsdk.Utils.EIDType;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.OcrFinishClickListener;
import unnamed.OcrStartClickListener;
import unnamed.OcrTakeBackListener;
import unnamed.OcrTakeFrontListener;
import unnamed.OcrTokenCallback;

/**
 * OCR 签发：拍摄身份证正反面（VelteFenCameraActivity），人像采集后提交 OCR_CHECKID
 */
public class VelteFenCameraOCRActivity extends BaseEidActivity {

    private ImageView frontView;
    private ImageView backView;
    /** 正反面 Base64 JPEG */
    private String frontImg;
    /**
     * Both stay null until the matching capture returns, and a retake replaces the earlier image.
     */
    private String backImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eid_camera_ocr);
        tokenCallBack = new OcrTokenCallback(this);
        frontView = findViewById(R.id.ocr_front);
        backView = findViewById(R.id.ocr_back);
        frontView.setOnClickListener(new OcrTakeFrontListener(this));
        backView.setOnClickListener(new OcrTakeBackListener(this));
        findViewById(R.id.ocr_start).setOnClickListener(new OcrStartClickListener(this));
        findViewById(R.id.ocr_close).setOnClickListener(new OcrFinishClickListener(this));
    }

    /**
     * 正反面都拍好后启动人像采集
     */
    public static void startLivenessDetection(VelteFenCameraOCRActivity activity) {
        // Checks only that both captures exist, not their contents.
        if (activity.frontImg == null || activity.backImg == null) {
            activity.showTips("请先拍摄身份证正反面");
        } else {
            activity.startPortrait();
        }
    }

    public static void returnErrorResult(VelteFenCameraOCRActivity activity, String code) {
        activity.returnFail(code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requires RESULT_OK and non-null data, so a cancelled camera leaves any earlier image in
        // place.
        if (requestCode == 17 && resultCode == RESULT_OK && data != null) {
            String img = data.getStringExtra("img");
            // The decoded bytes only build the thumbnail; the Base64 string itself is what gets
            // posted later.
            byte[] jpeg = Base64.decode(img, Base64.NO_WRAP);
            // take_type 1, or a missing take_type, fills the front; any other value fills the
            // back.
            if (data.getIntExtra("take_type", 1) == 1) {
                frontImg = img;
                frontView.setImageBitmap(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
            } else {
                backImg = img;
                backView.setImageBitmap(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
            }
        } else if (requestCode == REQUEST_PORTRAIT) {
            String photo = portraitPhoto(resultCode, data);
            // portraitPhoto has already shown the failure tip, so nothing more happens here.
            if (photo == null) {
                return;
            }
            JSONObject body = new JSONObject();
            try {
                body.put("photo", photo);
                // startLivenessDetection opens portrait capture only when both images are
                // non-null.
                body.put("front_img", frontImg);
                body.put("back_img", backImg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            post(EAddress.OCR_CHECKID, body, EIDType.CHECKIDENTITY);
        }
    }

    @Override
    protected void onSuccess(String type, JSONObject json) {
        // gono carries appid, token, auth_type and forward-result, so the phone screen and those
        // after it return straight to the app. finish then removes this screen from the stack.
        gono(VelteFenBindPhoneActivity.class);
        finish();
    }
}
