/*
 * Authorization-record screen. It sets its own layout and buttons and runs the shared
 * EidAuthActivity flow against AUTH_RECORD. The public static failWith and startByAuthType wrap
 * the protected returnFail and package-private startAuth, giving code outside this package access
 * to them.
 */
package com.veltefen.eidsdk.activity;

import android.os.Bundle;

import com.veltefen.eidsdk.R;
import com.veltefen.eidsdk.Utils.EAddress;

import unnamed.AuthRecordFirstClickListener;
import unnamed.AuthRecordSecondClickListener;
import unnamed.AuthRecordTokenCallback;

/**
 * 认证留痕：按认证方式验证后 POST AUTH_RECORD
 */
public class VelteFenAuthRecordActivity extends EidAuthActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eid_auth_record);
        // Assigned in onCreate ahead of any post, so a token-timeout reply on this screen runs
        // this callback.
        tokenCallBack = new AuthRecordTokenCallback(this);
        findViewById(R.id.auth_cancel).setOnClickListener(new AuthRecordFirstClickListener(this));
        findViewById(R.id.auth_confirm).setOnClickListener(new AuthRecordSecondClickListener(this));
    }

    @Override
    String authUrl() {
        return EAddress.AUTH_RECORD;
    }

    public static void failWith(VelteFenAuthRecordActivity activity, String code) {
        activity.returnFail(code);
    }

    public static void startByAuthType(VelteFenAuthRecordActivity activity) {
        activity.startAuth();
    }
}
