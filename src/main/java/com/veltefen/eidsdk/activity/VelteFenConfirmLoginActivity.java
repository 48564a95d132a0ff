/*
 * Login confirmation on top of EidAuthActivity, shaped like the identity-info screen but with
 * authUrl fixed to LOGIN_AUTH. Cancel goes through failWith to returnFail, and confirm goes
 * through proceedByAuthType to startAuth.
 */
package com.veltefen.eidsdk.activity;

import android.os.Bundle;

import com.veltefen.eidsdk.R;
import com.veltefen.eidsdk.Utils.EAddress;

import unnamed.ConfirmLoginClickListener;
import unnamed.ConfirmLoginStartListener;
import unnamed.ConfirmLoginTokenCallback;

/**
 * 确认登录：按认证方式验证后 POST LOGIN_AUTH
 */
public class VelteFenConfirmLoginActivity extends EidAuthActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eid_confirm_login);
        // tokenCallBack is a base-class field. It is set before any listener is attached, so it is
        // already in place when the user can first tap confirm.
        tokenCallBack = new ConfirmLoginTokenCallback(this);
        findViewById(R.id.auth_cancel).setOnClickListener(new ConfirmLoginClickListener(this));
        findViewById(R.id.auth_confirm).setOnClickListener(new ConfirmLoginStartListener(this));
    }

    @Override
    String authUrl() {
        return EAddress.LOGIN_AUTH;
    }

    public static void failWith(VelteFenConfirmLoginActivity activity, String code) {
        activity.returnFail(code);
    }

    public static void proceedByAuthType(VelteFenConfirmLoginActivity activity) {
        activity.startAuth();
    }
}
