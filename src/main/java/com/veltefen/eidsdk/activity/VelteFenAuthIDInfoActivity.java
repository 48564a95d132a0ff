/*
 * Identity-information authorization screen. It sets its layout and buttons and reuses the
 * EidAuthActivity flow, with IDINFO_AUTH as the endpoint. The public static failWith and
 * startByAuthType wrap the protected returnFail and package-private startAuth, giving code outside
 * this package access to them.
 */
package com.veltefen.eidsdk.activity;

import android.os.Bundle;

import com.veltefen.eidsdk.R;
import com.veltefen.eidsdk.Utils.EAddress;

import unnamed.IdInfoFirstClickListener;
import unnamed.IdInfoSecondClickListener;
import unnamed.IdInfoTokenCallback;

/**
 * 身份信息授权：按认证方式验证后 POST IDINFO_AUTH
 */
public class VelteFenAuthIDInfoActivity extends EidAuthActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eid_auth_idinfo);
        // Set before any request can be sent, so a token-timeout reply always has this callback to
        // run.
        tokenCallBack = new IdInfoTokenCallback(this);
        findViewById(R.id.auth_cancel).setOnClickListener(new IdInfoFirstClickListener(this));
        findViewById(R.id.auth_confirm).setOnClickListener(new IdInfoSecondClickListener(this));
    }

    @Override
    String authUrl() {
        return EAddress.IDINFO_AUTH;
    }

    public static void failWith(VelteFenAuthIDInfoActivity activity, String code) {
        activity.returnFail(code);
    }

    public static void startByAuthType(VelteFenAuthIDInfoActivity activity) {
        activity.startAuth();
    }
}
