/*
 * Settings screen showing the phone passed in the intent, with entries for changing the password,
 * changing the phone, recovering a forgotten password and returning to the QR code. Listeners get
 * the appid and phone view through the static getters. openQrCodeActivity starts the QR screen
 * with the given appid and finishes this one.
 */
package com.veltefen.eidsdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.veltefen.eidsdk.R;

import unnamed.SetChangePasswordClick;
import unnamed.SetChangePhoneClick;
import unnamed.SetForgetPasswordClick;
import unnamed.SetLogoutClick;

/**
 * 设置：显示手机号，进入修改密码、修改手机号、忘记密码，或回到二维码界面
 */
public class VelteFenSetActivity extends BaseEidActivity {

    private TextView phoneView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eid_set);
        phoneView = findViewById(R.id.set_phone);
        // A missing "phone" extra gives null, which a TextView shows as empty.
        phoneView.setText(getIntent().getStringExtra("phone"));
        findViewById(R.id.set_change_password).setOnClickListener(new SetChangePasswordClick(this));
        findViewById(R.id.set_change_phone).setOnClickListener(new SetChangePhoneClick(this));
        findViewById(R.id.set_forget_password).setOnClickListener(new SetForgetPasswordClick(this));
        findViewById(R.id.set_qrcode).setOnClickListener(new SetLogoutClick(this));
    }

    public static TextView getPhoneView(VelteFenSetActivity activity) {
        return activity.phoneView;
    }

    public static String getAppId(VelteFenSetActivity activity) {
        return activity.appid;
    }

    /**
     * 回到二维码界面
     */
    public static void openQrCodeActivity(VelteFenSetActivity activity, String appId) {
        Intent intent = activity.nextIntent(VelteFenShowQRCodeActivity.class);
        // The appid is passed explicitly as an extra for the QR screen.
        intent.putExtra("appid", appId);
        activity.startActivity(intent);
        // Finishing keeps settings off the back stack once the QR screen is open.
        activity.finish();
    }
}
