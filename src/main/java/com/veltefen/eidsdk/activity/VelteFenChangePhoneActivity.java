/*
 * First step of changing the phone number. It shows the phone passed in the launching intent, then
 * runs a portrait capture and posts the photo for an identity check. The click listeners are built
 * with this activity and reach it through the static helpers. The capture result comes back
 * through onActivityResult, which posts UPDATE_PHONE_CHECKID, and onSuccess then opens the SMS
 * step. The phone field is kept so backToSet can carry it back to the settings screen.
 */
package com.veltefen.eidsdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.veltefen.eidsdk.R;
import com.veltefen.eidsdk.Utils.EAddress;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import unnamed.ChangePhoneClickListener;
import unnamed.ChangePhoneNextClickListener;

/**
 * 修改手机号第一步：显示当前手机号，人像比对通过后进入短信验证界面
 */
public class VelteFenChangePhoneActivity extends BaseEidActivity {

    /**
     * Value of the "phone" intent extra, or null when the launching intent lacks that extra.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eid_change_phone);
        phone = getIntent().getStringExtra("phone");
        ((TextView) findViewById(R.id.change_phone_number)).setText(phone);
        findViewById(R.id.change_phone_back).setOnClickListener(new ChangePhoneClickListener(this));
        findViewById(R.id.change_phone_next).setOnClickListener(new ChangePhoneNextClickListener(this));
    }

    /**
     * 打开人像采集界面 EIDPortraitActivity
     */
    public static void startLivenessDetect(VelteFenChangePhoneActivity activity) {
        activity.startPortrait();
    }

    /**
     * 回到设置界面，带上当前手机号
     */
    public static void backToSet(VelteFenChangePhoneActivity activity) {
        // goChangePWD gets the settings class and the stored phone. Finishing afterwards keeps
        // this step off the back stack.
        activity.goChangePWD(VelteFenSetActivity.class, activity.phone);
        activity.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the portrait capture result is handled here; any other request code stops after
        // super.
        if (requestCode != REQUEST_PORTRAIT) {
            return;
        }
        String photo = portraitPhoto(resultCode, data);
        // When portraitPhoto yields null, nothing is posted and the user stays on this screen.
        if (photo != null) {
            Map<String, String> body = new HashMap<>();
            body.put("photo", photo);
            post(EAddress.UPDATE_PHONE_CHECKID, new JSONObject(body), "UPDATE_PHONE_CHECKID");
        }
    }

    @Override
    protected void onSuccess(String type, JSONObject json) {
        // This screen's only post is the identity check, so onSuccess does not test type before
        // moving on.
        gono(VelteFenChangePhoneSMSActivity.class);
    }
}
