/*
 * Phone-binding screen. The user requests an SMS code for a phone number, then passes the number
 * and code on to VelteFenSetPasswordActivity. Replies to the SMS request only change the tip line;
 * neither success nor failure leaves the screen. Inputs are filled from the phone and sms_code
 * extras, so coming back to this step keeps earlier entries, and the next button starts disabled.
 */
package com.veltefen.eidsdk.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veltefen.eidsdk.R;
import com.veltefen.eidsdk.Utils.EAddress;
import com.veltefen.eidsdk.Utils.EIDType;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BindPhoneClearClickListener;
import unnamed.BindPhoneCloseClickListener;
import unnamed.BindPhoneSubmitClickListener;
import unnamed.BindPhoneTextWatcher;
import unnamed.BindPhoneTokenCallback;
import unnamed.PhoneTextWatcher;

/**
 * 绑定手机号：获取短信验证码（SMSCODE），手机号与验证码交给设置密码界面
 */
public class VelteFenBindPhoneActivity extends BaseEidActivity {

    private EditText phoneInput;
    private EditText codeInput;
    private TextView tipView;
    private View nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eid_bind_phone);
        tokenCallBack = new BindPhoneTokenCallback(this);
        phoneInput = findViewById(R.id.bind_phone);
        codeInput = findViewById(R.id.bind_code);
        tipView = findViewById(R.id.bind_tip);
        nextButton = findViewById(R.id.bind_next);
        unBtn(nextButton, true);
        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
        codeInput.addTextChangedListener(new BindPhoneTextWatcher(this));
        // Runs after both watchers are attached, so filled-in text reaches them like typed text. A
        // missing extra passes null, which the EditText shows as empty.
        phoneInput.setText(getIntent().getStringExtra("phone"));
        codeInput.setText(getIntent().getStringExtra("sms_code"));
        // The get-code button goes to BindPhoneSubmitClickListener and the next button to
        // BindPhoneClearClickListener, each with this activity.
        findViewById(R.id.bind_get_code).setOnClickListener(new BindPhoneSubmitClickListener(this));
        nextButton.setOnClickListener(new BindPhoneClearClickListener(this));
        findViewById(R.id.bind_close).setOnClickListener(new BindPhoneCloseClickListener(this));
    }

    public static TextView getTipView(VelteFenBindPhoneActivity activity) {
        return activity.tipView;
    }

    public static EditText getPhoneInput(VelteFenBindPhoneActivity activity) {
        return activity.phoneInput;
    }

    public static View getNextButton(VelteFenBindPhoneActivity activity) {
        return activity.nextButton;
    }

    /**
     * 向手机号发送短信验证码
     */
    public static void requestSmsCode(VelteFenBindPhoneActivity activity, String phone) {
        // TextUtils.isEmpty catches both null and "". Whitespace-only input is not trimmed here
        // and is sent as is.
        if (TextUtils.isEmpty(phone)) {
            activity.tipView.setText("*手机号不能为空");
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // post adds appid and token. The reply reaches this class's onSuccess or onFailure, both
        // of which only write to the tip line.
        activity.post(EAddress.SMSCODE, body, EIDType.CHECKIDENTITY);
    }

    /**
     * 手机号与验证码交给设置密码界面（由 SET_PIN 校验验证码）
     */
    public static void verifyCode(VelteFenBindPhoneActivity activity) {
        // Trimmed here, unlike in requestSmsCode. The code field is passed untrimmed and may be
        // empty; it is not checked on this screen.
        String phone = activity.phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            activity.tipView.setText("*手机号不能为空");
            return;
        }
        // Put after nextIntent, so the edited phone and code override any values copied from this
        // screen's intent.
        activity.startActivity(activity.nextIntent(VelteFenSetPasswordActivity.class)
                .putExtra("phone", phone)
                .putExtra("sms_code", activity.codeInput.getText().toString()));
        // Finishing does not cut the link back to the app, because forward-result already moved
        // the result target to the password screen.
        activity.finish();
    }

    public static void returnError(VelteFenBindPhoneActivity activity, String code) {
        activity.returnFail(code);
    }

    @Override
    protected void onSuccess(String type, JSONObject json) {
        // The server's message replaces the tip text, and the screen stays for the user to enter
        // the code.
        tipView.setText(json.optString("result_desc"));
    }

    @Override
    protected void onFailure(String type, String code, String desc) {
        // Uses the same "*" prefix as the local checks. A network failure shows the default
        // message supplied by onResponse.
        tipView.setText("*" + desc);
    }
}
