/*
 * Forgotten-password flow. Phone and SMS code are entered, sendSmsCode posts SMSCODE, and
 * verifySmsCode shows a prompt carrying ForgetPasswordTokenCallback; launchLivenessCheck is the
 * helper that opens capture. The photo comes back in onActivityResult and is posted to
 * FORGET_PHOTOCMP with the phone and code still in the fields, so those fields must keep their
 * values between the two steps. A FORGET_PHOTOCMP success opens the new-password screen; any other
 * success, and any failure, only updates tipView.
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

import unnamed.ForgetPasswordCloseClick;
import unnamed.ForgetPasswordInputWatcher;
import unnamed.ForgetPasswordResetClick;
import unnamed.ForgetPasswordSubmitClick;
import unnamed.ForgetPasswordTokenCallback;

/**
 * 忘记密码：手机号 + 短信验证码，人像比对通过后重设密码
 */
public class VelteFenForgetPasswordActivity extends BaseEidActivity {

    private EditText phoneInput;
    private EditText codeInput;
    private TextView tipView;
    private Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eid_forget_password);
        phoneInput = findViewById(R.id.forget_phone);
        codeInput = findViewById(R.id.forget_code);
        tipView = findViewById(R.id.forget_tip);
        nextButton = findViewById(R.id.forget_next);
        // Only the code field is watched for changes.
        codeInput.addTextChangedListener(new ForgetPasswordInputWatcher(this));
        unBtn(nextButton, true);
        findViewById(R.id.forget_get_code).setOnClickListener(new ForgetPasswordSubmitClick(this));
        nextButton.setOnClickListener(new ForgetPasswordResetClick(this));
        findViewById(R.id.forget_close).setOnClickListener(new ForgetPasswordCloseClick(this));
    }

    public static EditText getPhoneInput(VelteFenForgetPasswordActivity activity) {
        return activity.phoneInput;
    }

    public static TextView getTipView(VelteFenForgetPasswordActivity activity) {
        return activity.tipView;
    }

    public static Button getNextButton(VelteFenForgetPasswordActivity activity) {
        return activity.nextButton;
    }

    public static void sendSmsCode(VelteFenForgetPasswordActivity activity, String phone) {
        Map<String, String> body = new HashMap<>();
        body.put("phone", phone);
        activity.post(EAddress.SMSCODE, new JSONObject(body), "SMSCODE");
    }

    /**
     * 验证码填好后提示进行人像比对，确定后开始采集（验证码随人像一起由服务端核对）
     */
    public static void verifySmsCode(VelteFenForgetPasswordActivity activity) {
        // The prompt text is the manage_face_next string resource; nothing is posted here.
        activity.showTips(activity.getString(R.string.manage_face_next), new ForgetPasswordTokenCallback(activity));
    }

    /**
     * 打开人像采集界面 EIDPortraitActivity
     */
    public static void launchLivenessCheck(VelteFenForgetPasswordActivity activity) {
        activity.startPortrait();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the portrait capture result is handled; other request codes stop after super.
        if (requestCode != REQUEST_PORTRAIT) {
            return;
        }
        String photo = portraitPhoto(resultCode, data);
        if (photo != null) {
            Map<String, String> body = new HashMap<>();
            // Phone and code are read from the fields when capture returns, not when the SMS was
            // sent, and are trimmed.
            body.put("phone", phoneInput.getText().toString().trim());
            body.put("sms_code", codeInput.getText().toString().trim());
            body.put("photo", photo);
            post(EAddress.FORGET_PHOTOCMP, new JSONObject(body), "FORGET_PHOTOCMP");
        }
    }

    @Override
    protected void onSuccess(String type, JSONObject json) {
        if ("FORGET_PHOTOCMP".equals(type)) {
            // Only FORGET_PHOTOCMP moves on; the SMSCODE answer falls through to the tip text.
            gono(VelteFenForgetSetPwdActivity.class);
        } else {
            tipView.setText(json.optString("result_desc"));
        }
    }

    @Override
    protected void onFailure(String type, String code, String desc) {
        // Failures of both requests land in the same tip view; the code argument is unused.
        tipView.setText(desc);
    }
}
