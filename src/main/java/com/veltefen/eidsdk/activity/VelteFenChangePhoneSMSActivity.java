/*
 * Second step of changing the phone: the user enters a new number, asks for an SMS code, then
 * submits number and code together. requestSmsCode posts UPDATE_PHONE_SMS and verifyAndSubmit
 * posts UPDATE_PHONE_SET. Both answers arrive in onSuccess, which tells them apart by the type tag
 * given as the third argument of post. The static getters and actions let the listeners, which are
 * built with this activity, reach its private views.
 */
package com.veltefen.eidsdk.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.veltefen.eidsdk.R;
import com.veltefen.eidsdk.Utils.EAddress;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import unnamed.ChangePhoneSmsFinishListener;
import unnamed.ChangePhoneSmsResendListener;
import unnamed.ChangePhoneSmsSubmitListener;
import unnamed.ChangePhoneSmsTextWatcher;
import unnamed.ChangePhoneSmsTokenCallback;

/**
 * 修改手机号第二步：新手机号 + 短信验证码
 */
public class VelteFenChangePhoneSMSActivity extends BaseEidActivity {

    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView tipsText;
    private Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eid_change_phone_sms);
        phoneEdit = findViewById(R.id.change_sms_phone);
        codeEdit = findViewById(R.id.change_sms_code);
        tipsText = findViewById(R.id.change_sms_tips);
        nextButton = findViewById(R.id.change_sms_next);
        // Only the code field is watched, so edits to the phone field alone do not run the
        // watcher.
        codeEdit.addTextChangedListener(new ChangePhoneSmsTextWatcher(this));
        // unBtn is applied to the next button before anything is typed. The code-field watcher is
        // the shown path that can change its state afterwards.
        unBtn(nextButton, true);
        findViewById(R.id.change_sms_get_code).setOnClickListener(new ChangePhoneSmsSubmitListener(this));
        nextButton.setOnClickListener(new ChangePhoneSmsResendListener(this));
        findViewById(R.id.change_sms_back).setOnClickListener(new ChangePhoneSmsFinishListener(this));
    }

    public static EditText getPhoneEdit(VelteFenChangePhoneSMSActivity activity) {
        return activity.phoneEdit;
    }

    public static TextView getTipsText(VelteFenChangePhoneSMSActivity activity) {
        return activity.tipsText;
    }

    public static Button getNextButton(VelteFenChangePhoneSMSActivity activity) {
        return activity.nextButton;
    }

    /**
     * 向新手机号发送验证码
     */
    public static void requestSmsCode(VelteFenChangePhoneSMSActivity activity, String phone) {
        // The phone is posted exactly as the caller passes it; no trimming or checking happens
        // here.
        Map<String, String> body = new HashMap<>();
        body.put("phone", phone);
        activity.post(EAddress.UPDATE_PHONE_SMS, new JSONObject(body), "UPDATE_PHONE_SMS");
    }

    /**
     * 提交新手机号与验证码
     */
    public static void verifyAndSubmit(VelteFenChangePhoneSMSActivity activity) {
        Map<String, String> body = new HashMap<>();
        // Both values are trimmed, so spaces typed around the number or code are not sent.
        body.put("phone", activity.phoneEdit.getText().toString().trim());
        body.put("sms_code", activity.codeEdit.getText().toString().trim());
        activity.post(EAddress.UPDATE_PHONE_SET, new JSONObject(body), "UPDATE_PHONE_SET");
    }

    @Override
    protected void onSuccess(String type, JSONObject json) {
        // Only UPDATE_PHONE_SET leads to a dialog with a callback. The SMS-send answer just shows
        // its description in the tip view.
        if ("UPDATE_PHONE_SET".equals(type)) {
            // 确定后带着新手机号回到修改手机号界面
            showTips(json.optString("result_desc"), new ChangePhoneSmsTokenCallback(this));
        } else {
            // optString yields an empty string when result_desc is missing, which clears the tip.
            tipsText.setText(json.optString("result_desc"));
        }
    }

    @Override
    protected void onFailure(String type, String code, String desc) {
        // Failures of either request share the tip view; the error code is not used here.
        tipsText.setText(desc);
    }
}
