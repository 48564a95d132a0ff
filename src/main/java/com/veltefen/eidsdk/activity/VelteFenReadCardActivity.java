/*
 * Issues an eID by reading the ID card over NFC. onCreate builds the reading session from
 * VelteFenSeFacade with a main-looper handler. onResume turns reader mode on and onPause turns it
 * off, so reading is tied to the screen being in front. ReadCardHandler is built with this
 * activity, and the static setters and getters let outside code store the request id and update
 * views. After portrait capture, the photo and stored req_id are posted to SELF_CHECKID, and
 * success moves on to phone binding.
 */
package com.veltefen.eidsdk.activity;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.veltefen.eidsdk.R;
import com.veltefen.eidsdk.Utils.EAddress;
import com.veltefen.eidsdk.Utils.EIDType;
import com.veltefen.idocr.reader.VelteFenSeFacade;
import com.veltefen.idocr.sdk.VelteFenSE;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ReadCardCloseClick;
import unnamed.ReadCardHandler;
import unnamed.ReadCardStartClick;

/**
 * NFC 读身份证签发：读卡（VelteFenSeFacade，读卡服务器地址与端口见资源 card_server_host /
 * card_server_port，key 为 appid），人像采集后以读卡请求号提交 SELF_CHECKID
 */
public class VelteFenReadCardActivity extends BaseEidActivity {

    private TextView tipView;
    private View nextButton;
    /** 读卡成功后的请求号 */
    private String reqId = "";
    private ReadCardHandler handler;
    private VelteFenSE se;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eid_read_card);
        tipView = findViewById(R.id.readcard_tip);
        nextButton = findViewById(R.id.readcard_next);
        unBtn(nextButton, true);
        nextButton.setOnClickListener(new ReadCardStartClick(this));
        findViewById(R.id.readcard_close).setOnClickListener(new ReadCardCloseClick(this));
        // The main looper makes messages to this handler run on the UI thread, where the views can
        // be changed.
        handler = new ReadCardHandler(this, Looper.getMainLooper());
        try {
            // If create throws, se stays null and only the tip text reports the failure.
            se = VelteFenSeFacade.create(handler, this, appid, getString(R.string.card_server_host),
                    getResources().getInteger(R.integer.card_server_port), 1);
        } catch (Exception e) {
            tipView.setText("读卡初始化失败");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // No NFC hardware, or NFC switched off: show the dialog and skip enabling reader mode.
        if (nfcAdapter == null || !nfcAdapter.isEnabled()) {
            showNfcDialog();
            return;
        }
        // Enabled on every resume, paired with the disable in onPause.
        se.enableReaderMode(nfcAdapter, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        se.disableReaderMode();
    }

    public static TextView getTipView(VelteFenReadCardActivity activity) {
        return activity.tipView;
    }

    public static View getNextButton(VelteFenReadCardActivity activity) {
        return activity.nextButton;
    }

    public static void setReqId(VelteFenReadCardActivity activity, String reqId) {
        activity.reqId = reqId;
    }

    public static void startLivenessCheck(VelteFenReadCardActivity activity) {
        activity.startPortrait();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PORTRAIT) {
            return;
        }
        // A null photo ends here without posting.
        String photo = portraitPhoto(resultCode, data);
        if (photo == null) {
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("photo", photo);
            // Holds the value setReqId last stored, or the initial empty string.
            body.put("req_id", reqId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The type tag is EIDType.CHECKIDENTITY; onSuccess does not look at it.
        post(EAddress.SELF_CHECKID, body, EIDType.CHECKIDENTITY);
    }

    @Override
    protected void onSuccess(String type, JSONObject json) {
        gono(VelteFenBindPhoneActivity.class);
        // Finished after starting phone binding so back does not return to card reading.
        finish();
    }
}
