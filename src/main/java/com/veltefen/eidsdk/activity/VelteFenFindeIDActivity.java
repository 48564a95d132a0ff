/*
 * Recovers an eID. The user enters a phone number and requests an SMS code through SMSCODE, then
 * goes on with phone and code to the protocol screen, which begins the issuing path again. This
 * class does not check the code with the server; verifyCodeAndStart only forwards both values as
 * intent extras. Answers to the SMS request just show their description or error in messageView.
 */
package com.veltefen.eidsdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.veltefen.eidsdk.R;
import com.veltefen.eidsdk.Utils.EAddress;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import unnamed.FindIdCloseClick;
import unnamed.FindIdInputWatcher;
import unnamed.FindIdResetClick;
import unnamed.FindIdSubmitClick;

/**
 * 找回 eID：手机号 + 短信验证码，随后重新走申领流程
 */
public class VelteFenFindeIDActivity extends BaseEidActivity {

    private EditText phoneInput;
    private EditText codeInput;
    private TextView messageView;
    private Button okButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eid_finde_id);
        phoneInput = findViewById(R.id.find_phone);
        codeInput = findViewById(R.id.find_code);
        messageView = findViewById(R.id.find_message);
        okButton = findViewById(R.id.find_ok);
        // Only the code field is watched, so typing in the phone field alone does not run the
        // watcher.
        codeInput.addTextChangedListener(new FindIdInputWatcher(this));
        // unBtn is applied to the OK button before anything is typed; the code-field watcher can
        // change its state afterwards.
        unBtn(okButton, true);
        findViewById(R.id.find_get_code).setOnClickListener(new FindIdSubmitClick(this));
        okButton.setOnClickListener(new FindIdResetClick(this));
        findViewById(R.id.find_close).setOnClickListener(new FindIdCloseClick(this));
    }

    public static EditText getPhoneInput(VelteFenFindeIDActivity activity) {
        return activity.phoneInput;
    }

    public static TextView getMessageView(VelteFenFindeIDActivity activity) {
        return activity.messageView;
    }

    public static Button getOkButton(VelteFenFindeIDActivity activity) {
        return activity.okButton;
    }

    public static void requestSmsCode(VelteFenFindeIDActivity activity, String phone) {
        Map<String, String> body = new HashMap<>();
        body.put("phone", phone);
        activity.post(EAddress.SMSCODE, new JSONObject(body), "SMSCODE");
    }

    /**
     * 带着手机号与验证码进入申领流程（协议界面）
     */
    public static void verifyCodeAndStart(VelteFenFindeIDActivity activity) {
        // VelteFenSetPasswordActivity reads intent extras under these same names, "phone" and
        // "sms_code".
        Intent intent = activity.nextIntent(VelteFenProtocolActivity.class);
        // Trimmed so stray spaces in the fields are not forwarded.
        intent.putExtra("phone", activity.phoneInput.getText().toString().trim());
        intent.putExtra("sms_code", activity.codeInput.getText().toString().trim());
        activity.startActivity(intent);
    }

    @Override
    protected void onSuccess(String type, JSONObject json) {
        // optString gives an empty string if result_desc is absent.
        messageView.setText(json.optString("result_desc"));
    }

    @Override
    protected void onFailure(String type, String code, String desc) {
        // The error code is ignored; only the description is shown.
        messageView.setText(desc);
    }
}
