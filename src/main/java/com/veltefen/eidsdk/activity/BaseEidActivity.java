/*
 * Base for the SDK screens. onCreate reads appid, token and auth_type from the launching intent,
 * nextIntent carries them (plus any phone and sms_code) to the next screen with forward-result,
 * and returnAPP hands the final JSON back to the caller. Requests go through post, which adds
 * appid and token to the body, runs an HttpPostThread and delivers the reply to onResponse on the
 * main looper. onResponse sends a result of "Y" to onSuccess, a token-timeout code to a tips
 * dialog that runs tokenCallBack, and anything else to onFailure, which subclasses override.
 */
package com.veltefen.eidsdk.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.View;

import com.veltefen.eidsdk.EIDPortraitActivity;
import com.veltefen.eidsdk.R;
import com.veltefen.eidsdk.Utils.EIDErrorCode;
import com.veltefen.eidsdk.Utils.EIDL;
import com.veltefen.eidsdk.Utils.EIDType;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DismissDialogListener;
import unnamed.HttpPostThread;
import unnamed.NfcSettingsDialogListener;
import unnamed.TipsDialogNoClickListener;
import unnamed.TipsDialogNoClickListener2;
import unnamed.TipsYesListener;

/**
 * SDK 内部 Activity 基类：接收 App 传入的 appid / token / auth_type，
 * 发起网络请求，显示提示框，并把 JSON 结果返回给 App。
 */
public abstract class BaseEidActivity extends Activity {

    /**
     * 提示框“确定”后执行的回调
     */
    public interface TokenCallBack {
        void doCallBack();
    }

    /**
     * Set from intent extras in onCreate and null when the caller gave no such extra. They are
     * read again when building every next-screen intent and every POST body.
     */
    protected String appid;
    protected String token;
    /**
     * Holds the raw auth_type string; EidAuthActivity compares it against "1", "2" and "3".
     */
    protected String authType;
    /**
     * 服务端返回 Token 过期时执行的回调，由各界面设置
     */
    protected TokenCallBack tokenCallBack;

    /**
     * Only the most recently built dialog is kept; each showTips call overwrites this field.
     */
    private TipsDialog tipsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appid = getIntent().getStringExtra("appid");
        token = getIntent().getStringExtra("token");
        authType = getIntent().getStringExtra("auth_type");
    }

    /**
     * Static accessor for code outside this class. It returns null until showTips has run at least
     * once.
     */
    public static TipsDialog getTipsDialog(BaseEidActivity activity) {
        return activity.tipsDialog;
    }

    /**
     * 按钮是否禁用：true 禁用，false 启用
     */
    public void unBtn(View view, boolean disabled) {
        // The flag is inverted because setEnabled takes the enabled state: passing true here
        // disables the view.
        view.setEnabled(!disabled);
    }

    public void openNFCSettings() {
        // Started without a request code, so nothing comes back to this activity when the user
        // leaves the settings screen.
        startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
    }

    /**
     * NFC 未开启时提示用户去设置页面打开
     */
    public void showNfcDialog() {
        // The positive button gets a NfcSettingsDialogListener and the negative a
        // DismissDialogListener, each given this activity.
        new AlertDialog.Builder(this)
                .setMessage("NFC 未开启，是否前往设置打开？")
                .setPositiveButton("去设置", new NfcSettingsDialogListener(this))
                .setNegativeButton("取消", new DismissDialogListener(this))
                .show();
    }

    /**
     * 跳转到下一个界面，传递 appid / token / auth_type（及已有的 phone / sms_code），结果直接转交给 App
     */
    public void gono(Class target) {
        // A plain startActivity call is needed here. Forward-result set in nextIntent moves this
        // screen's result target to the new one, so whatever the target later returns goes to this
        // activity's own caller.
        startActivity(nextIntent(target));
    }

    public void goChangePWD(Class target, String phone) {
        Intent intent = nextIntent(target);
        // Put after nextIntent, so this phone overrides any phone copied from the current intent.
        intent.putExtra("phone", phone);
        startActivity(intent);
    }

    protected Intent nextIntent(Class target) {
        Intent intent = new Intent(this, target);
        intent.putExtra("appid", appid);
        intent.putExtra("token", token);
        intent.putExtra("auth_type", authType);
        // Only extras present on the current intent are copied. This lets phone and sms_code ride
        // along screen after screen without adding null entries.
        for (String key : new String[]{"phone", "sms_code"}) {
            if (getIntent().hasExtra(key)) {
                intent.putExtra(key, getIntent().getStringExtra(key));
            }
        }
        // FLAG_ACTIVITY_FORWARD_RESULT passes this activity's result target to the started one, so
        // a later returnAPP reaches the app that opened the first SDK screen. Android rejects this
        // flag when combined with startActivityForResult, so intents from here must be started
        // with startActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        return intent;
    }

    /**
     * 人像采集界面 EIDPortraitActivity 的请求码
     */
    static final int REQUEST_PORTRAIT = 18;

    void startPortrait() {
        // The result comes back through onActivityResult under REQUEST_PORTRAIT; subclasses pass
        // it to portraitPhoto.
        startActivityForResult(new Intent(this, EIDPortraitActivity.class), REQUEST_PORTRAIT);
    }

    /**
     * 人像界面返回 5549 且 eid_img_code 为 "1" 时返回 Base64 照片，否则提示并返回 null
     */
    String portraitPhoto(int resultCode, Intent data) {
        // All three checks must hold: result code 5549, non-null data, and eid_img_code equal to
        // "1". A cancelled capture, with any other code or null data, falls through to the failure
        // tip.
        if (resultCode == 5549 && data != null && "1".equals(data.getStringExtra("eid_img_code"))) {
            return data.getStringExtra("eid_img");
        }
        // Callers treat null as a stop: they post nothing, and this tip stays as the only
        // feedback.
        showTips(getString(R.string.eid_face_fail));
        return null;
    }

    /**
     * 把 JSON 结果返回给 App 并关闭当前界面
     */
    public void returnAPP(String json) {
        EIDL.e("returnAPP  " + json);
        Intent intent = new Intent();
        intent.putExtra("result", json);
        // Always RESULT_OK, even for failures. The caller tells success from failure only by the
        // result field inside the JSON string.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 以 "N" 和给定的错误码返回 App
     */
    protected void returnFail(String code) {
        // For example, returnFail("X") returns
        // {"result":"N","result_detail":"X","result_desc":""}.
        returnAPP(resultJson("N", code, ""));
    }

    /**
     * org.json's put removes a key when given a null value, so a null result, detail or desc is
     * left out of the output rather than written as null.
     */
    public static String resultJson(String result, String detail, String desc) {
        JSONObject json = new JSONObject();
        try {
            json.put("result", result);
            json.put("result_detail", detail);
            json.put("result_desc", desc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * 发起 POST 请求，请求体中自动加入 appid 与 token；结果在主线程交给 onResponse
     */
    protected void post(String url, JSONObject body, String type) {
        try {
            // Changes the caller's own JSONObject. A null appid or token removes that key instead
            // of adding it.
            body.put("appid", appid);
            body.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(url, body.toString(), type);
    }

    protected void post(final String url, String body, final String type) {
        EIDL.e("post  " + url + "  " + body);
        // A new handler per request captures this call's type, so each reply is routed with the
        // type it was sent with. Running on the main looper lets onResponse touch views and start
        // activities.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                onResponse(type, (String) msg.obj);
            }
        };
        // handleMessage casts msg.obj to String, so the reply text must arrive as the message
        // object.
        new HttpPostThread(this, url, body, handler, this).start();
    }

    private void onResponse(String type, String reply) {
        // Replies that arrive while the screen is finishing are dropped, so no dialog or next
        // screen is started from a closing activity.
        if (isFinishing()) {
            return;
        }
        JSONObject json;
        try {
            // A null or unparseable reply becomes an empty object. It then takes the failure path,
            // with result_detail defaulting to EIDType.NETWORKERROR and the default network
            // message as desc.
            json = new JSONObject(reply);
        } catch (Exception e) {
            json = new JSONObject();
        }
        // For example, a reply of {"result":"N"} gives detail NETWORKERROR and desc "网络异常，请稍后重试"
        // in onFailure.
        String detail = json.optString("result_detail", EIDType.NETWORKERROR);
        // Success depends only on result being exactly "Y"; result_detail is not looked at in that
        // case.
        if ("Y".equals(json.optString("result"))) {
            onSuccess(type, json);
        } else if (EIDErrorCode.TOKEN_TIMEOUT.equals(detail)) {
            showTips(json.optString("result_desc"), tokenCallBack);
        } else {
            onFailure(type, detail, json.optString("result_desc", "网络异常，请稍后重试"));
        }
    }

    /**
     * 服务端返回 result 为 "Y"
     */
    protected void onSuccess(String type, JSONObject json) {
    }

    /**
     * 服务端返回失败或网络异常（EIDType.NETWORKERROR），默认显示提示框
     */
    protected void onFailure(String type, String code, String desc) {
        showTips(desc);
    }

    public void showTips(String message) {
        // Builds a fresh dialog every call. A dialog already on screen is not dismissed here; only
        // the field moves on to the new one.
        tipsDialog = new TipsDialog(this);
        tipsDialog.setMessage(message);
        tipsDialog.setYesOnclickListener(new TipsYesListener(this));
        tipsDialog.setNoOnclickListener(new TipsDialogNoClickListener(this));
        tipsDialog.show();
    }

    /**
     * “确定”时关闭提示框并执行回调
     */
    public void showTips(String message, final TokenCallBack callBack) {
        tipsDialog = new TipsDialog(this);
        tipsDialog.setMessage(message);
        tipsDialog.setYesOnclickListener(new TipsDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // Dismisses before running the callback, so a callback that finishes the activity
                // or opens another dialog does so with this one already closed.
                tipsDialog.dismiss();
                if (callBack != null) {
                    callBack.doCallBack();
                }
            }
        });
        // The no button uses TipsDialogNoClickListener2 here, unlike the TipsDialogNoClickListener
        // used by the one-argument showTips.
        tipsDialog.setNoOnclickListener(new TipsDialogNoClickListener2(this));
        tipsDialog.show();
    }
}
