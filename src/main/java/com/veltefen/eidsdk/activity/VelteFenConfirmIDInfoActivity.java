/*
 * Screen for agreeing to hand over identity information, built on EidAuthActivity. The confirm
 * listener calls dispatchAuthType, which runs the base class's startAuth, and authUrl supplies the
 * address that flow uses. Cancel reaches returnFail through sendResultToApp with a result code.
 */
package com.veltefen.eidsdk.activity;

import android.os.Bundle;

import com.veltefen.eidsdk.R;
import com.veltefen.eidsdk.Utils.EAddress;

import unnamed.ConfirmIdInfoClickListener;
import unnamed.ConfirmIdInfoStartListener;

/**
 * 确认提供身份信息：按认证方式验证后 POST IDINFO_AUTH；不要求验证时 POST DIRECTRETURN
 */
public class VelteFenConfirmIDInfoActivity extends EidAuthActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eid_confirm_idinfo);
        findViewById(R.id.auth_cancel).setOnClickListener(new ConfirmIdInfoClickListener(this));
        findViewById(R.id.auth_confirm).setOnClickListener(new ConfirmIdInfoStartListener(this));
    }

    @Override
    String authUrl() {
        // authType comes from the base class. "1", "2" or "3" picks IDINFO_AUTH; anything else,
        // including null or an empty string, picks DIRECTRETURN.
        boolean check = "1".equals(authType) || "2".equals(authType) || "3".equals(authType);
        return check ? EAddress.IDINFO_AUTH : EAddress.DIRECTRETURN;
    }

    public static void sendResultToApp(VelteFenConfirmIDInfoActivity activity, String code) {
        activity.returnFail(code);
    }

    public static void dispatchAuthType(VelteFenConfirmIDInfoActivity activity) {
        activity.startAuth();
    }
}
