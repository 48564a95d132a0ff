/*
 * Shows the user's eID QR code and polls whether it has been scanned. onCreate posts QRCODE_SHOW;
 * its answer draws the code, shows the phone and schedules message 101 on a main-looper handler
 * after POLL_DELAY. Every other answer, such as one to a request sent through sendRequest, is read
 * as a status. A scan_status of "1" sends message 111 at once; any other status schedules 101
 * again. The handler is built with this activity and reaches its state through the static helpers,
 * including pollCount, which only nextPollCount raises.
 */
package com.veltefen.eidsdk.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.veltefen.eidsdk.R;
import com.veltefen.eidsdk.Utils.EAddress;
import com.veltefen.eidsdk.Utils.EIDL;

import org.json.JSONObject;

import unnamed.ShowQRCodeCancelClick;
import unnamed.ShowQRCodeHandler;
import unnamed.ShowQRCodeRefreshClick;

/**
 * 显示 eID 二维码，并轮询扫码状态；扫码后进入身份信息确认界面
 */
public class VelteFenShowQRCodeActivity extends BaseEidActivity {

    /** 两次查询扫码状态的间隔（毫秒） */
    private static final long POLL_DELAY = 2000;

    /**
     * Built in onCreate and used for both the delayed and the immediate messages.
     */
    private Handler handler;
    private ImageView qrImage;
    private TextView mobileText;
    /**
     * Content from the last QRCODE_SHOW answer, or an empty string if qr_code was absent.
     */
    private String qrCode;
    /**
     * Starts at 0 and is raised only by nextPollCount; nothing in this class resets it.
     */
    private int pollCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eid_show_qrcode);
        // The main looper makes messages to this handler run on the UI thread, where views can be
        // touched.
        handler = new ShowQRCodeHandler(this, Looper.getMainLooper());
        qrImage = findViewById(R.id.qr_image);
        mobileText = findViewById(R.id.qr_mobile);
        findViewById(R.id.qr_cancel).setOnClickListener(new ShowQRCodeCancelClick(this));
        findViewById(R.id.qr_settings).setOnClickListener(new ShowQRCodeRefreshClick(this));
        // Sent once per creation with an empty body; the drawing and polling all start from its
        // answer.
        post(EAddress.QRCODE_SHOW, new JSONObject(), "QRCODE_SHOW");
    }

    @Override
    protected void onDestroy() {
        // Removes pending 101 messages so no delayed poll is handled after the activity is gone.
        handler.removeMessages(101);
        super.onDestroy();
    }

    @Override
    protected void onSuccess(String type, JSONObject json) {
        if ("QRCODE_SHOW".equals(type)) {
            qrCode = json.optString("qr_code");
            drawQrCode(qrCode);
            mobileText.setText(json.optString("phone"));
            handler.sendEmptyMessageDelayed(101, POLL_DELAY);
        } else if ("1".equals(json.optString("scan_status"))) {
            handler.sendEmptyMessage(111);
        } else {
            // Each not-scanned answer schedules exactly one further 101, so only one poll is
            // pending per answer.
            handler.sendEmptyMessageDelayed(101, POLL_DELAY);
        }
    }

    /**
     * 用 zxing 把二维码内容画成位图
     */
    private void drawQrCode(String content) {
        try {
            // 300 by 300 is the requested size. The matrix can come back larger, so the real width
            // and height are read from it.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 300, 300);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major layout: pixel (x, y) sits at y*width + x. With width 300, (2, 1)
                    // is index 302, the order createBitmap expects.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            qrImage.setImageBitmap(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
        } catch (WriterException e) {
            // Encoding errors are only logged and leave the image view unchanged.
            EIDL.e("drawQrCode  " + e);
        }
    }

    public static Handler getHandler(VelteFenShowQRCodeActivity activity) {
        return activity.handler;
    }

    public static String getAppId(VelteFenShowQRCodeActivity activity) {
        return activity.appid;
    }

    public static int getPollCount(VelteFenShowQRCodeActivity activity) {
        return activity.pollCount;
    }

    public static void nextPollCount(VelteFenShowQRCodeActivity activity) {
        activity.pollCount++;
    }

    public static String getQrCode(VelteFenShowQRCodeActivity activity) {
        return activity.qrCode;
    }

    public static TextView getMobileText(VelteFenShowQRCodeActivity activity) {
        return activity.mobileText;
    }

    /**
     * 按原样发送请求体（查询扫码状态）
     */
    public static void sendRequest(VelteFenShowQRCodeActivity activity, String url, String body, String type) {
        // Uses the post form that takes a String body, unlike the JSONObject bodies used
        // elsewhere.
        activity.post(url, body, type);
    }

    /**
     * 已扫码：以给定的验证方式进入身份信息确认界面
     */
    public static void jumpToConfirmIdInfo(VelteFenShowQRCodeActivity activity, String authType) {
        Intent intent = activity.nextIntent(VelteFenConfirmIDInfoActivity.class);
        // The "auth_type" extra carries the chosen method to the confirm screen.
        intent.putExtra("auth_type", authType);
        activity.startActivity(intent);
        // Finishing stops this screen from sending further requests of its own while confirmation
        // runs.
        activity.finish();
    }

    /**
     * 打开设置界面，带上 appid 与显示的手机号
     */
    public static void openSettings(VelteFenShowQRCodeActivity activity, String appId) {
        Intent intent = activity.nextIntent(VelteFenSetActivity.class);
        intent.putExtra("appid", appId);
        // The phone is read from the text view at click time, so it is whatever that view shows
        // then.
        intent.putExtra("phone", activity.mobileText.getText().toString());
        activity.startActivity(intent);
        activity.finish();
    }

    public static void failAndReturn(VelteFenShowQRCodeActivity activity, String code) {
        activity.returnFail(code);
    }
}
