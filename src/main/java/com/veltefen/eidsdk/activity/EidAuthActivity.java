/*
 * Shared verification flow for the authorization screens. startAuth picks steps from authType: a
 * PIN popup for "1" and "3", portrait capture for "2", and an immediate post for anything else.
 * The PIN comes back through callBaceTradePwd, which either chains to portrait capture ("3") or
 * posts; the portrait comes back through onActivityResult. postAuth sends auth_type, pin and photo
 * to the subclass's authUrl, and onSuccess opens the success screen and closes this one.
 */
package com.veltefen.eidsdk.activity;

import android.content.Intent;

import com.veltefen.eidsdk.Utils.EIDErrorCode;
import com.veltefen.eidsdk.Utils.EIDType;
import com.veltefen.eidsdk.keyboard.EIDTradePwdPopUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 认证界面共用流程：按 auth_type 在弹窗中输入 PIN（1、3）和/或采集人像（2、3），
 * 再 POST 到 authUrl()；成功进入 VelteFenAuthSuccessActivity。
 */
public abstract class EidAuthActivity extends BaseEidActivity implements EIDTradePwdPopUtils.CallBackTradePwd {

    /**
     * Cleared at each startAuth, so a PIN from an earlier attempt is never sent with a new one.
     */
    private String pin;
    EIDTradePwdPopUtils pwdPop;

    /** 本界面的认证接口 */
    abstract String authUrl();

    void startAuth() {
        pin = null;
        if ("1".equals(authType) || "3".equals(authType)) {
            pwdPop = new EIDTradePwdPopUtils(this, this);
            pwdPop.show(getWindow().getDecorView());
        } else if ("2".equals(authType)) {
            startPortrait();
        } else {
            // 其余类型交给服务端判断（空 0199016，不支持 0197011）
            postAuth(null);
        }
    }

    @Override
    public void callBaceTradePwd(String pwd) {
        // Dismissed through the static accessor before moving on, so the popup does not stay over
        // the portrait screen or the reply.
        EIDTradePwdPopUtils.getPopupWindow(pwdPop).dismiss();
        pin = pwd;
        if ("3".equals(authType)) {
            startPortrait();
        } else {
            postAuth(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored and not passed to the superclass.
        if (requestCode != REQUEST_PORTRAIT) {
            return;
        }
        String photo = portraitPhoto(resultCode, data);
        if (photo != null) {
            postAuth(photo);
        }
    }

    private void postAuth(String photo) {
        JSONObject body = new JSONObject();
        try {
            // A null authType is sent as an empty string. Null pin or photo remove their keys, so
            // type "1" sends no photo and type "2" sends no pin.
            body.put("auth_type", authType == null ? "" : authType);
            body.put("pin", pin);
            body.put("photo", photo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(authUrl(), body, EIDType.AUTHTYPE);
    }

    @Override
    protected void onSuccess(String type, JSONObject json) {
        // nextIntent keeps forward-result, so the success screen's returnAPP reaches the app
        // directly after this screen finishes.
        Intent intent = nextIntent(VelteFenAuthSuccessActivity.class);
        intent.putExtra("result", json.toString());
        intent.putExtra("success_type", authType);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onFailure(String type, String code, String desc) {
        // 认证方式不对用户无法改正，直接返回 App
        if (EIDErrorCode.AUTHTYPE_NULL.equals(code) || EIDErrorCode.UNAUTHTYPE.equals(code)) {
            // These two codes skip the dialog and return "N" with the code straight to the app.
            returnFail(code);
        } else {
            super.onFailure(type, code, desc);
        }
    }
}
