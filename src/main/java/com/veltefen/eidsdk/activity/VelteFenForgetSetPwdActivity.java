/*
 * Final step of the forgotten-password flow. Two PIN fields share one text watcher, and submitPin
 * posts FORGET_SETPIN only when both entries match. On success the server's description is shown
 * as a toast and the whole JSON answer is handed to returnAPP.
 */
package com.veltefen.eidsdk.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.veltefen.eidsdk.R;
import com.veltefen.eidsdk.Utils.EAddress;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import unnamed.ForgetSetPwdCloseClick;
import unnamed.ForgetSetPwdInputWatcher;
import unnamed.ForgetSetPwdSubmitClick;

/**
 * 忘记密码：人像比对通过后设置新密码
 */
public class VelteFenForgetSetPwdActivity extends BaseEidActivity {

    private EditText pinInput;
    private EditText repeatInput;
    private Button okButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eid_forget_set_pwd);
        pinInput = findViewById(R.id.forget_set_pin);
        repeatInput = findViewById(R.id.forget_set_repeat);
        okButton = findViewById(R.id.forget_set_ok);
        // One watcher instance serves both fields, so an edit in either runs the same check.
        ForgetSetPwdInputWatcher watcher = new ForgetSetPwdInputWatcher(this);
        pinInput.addTextChangedListener(watcher);
        repeatInput.addTextChangedListener(watcher);
        unBtn(okButton, true);
        okButton.setOnClickListener(new ForgetSetPwdSubmitClick(this));
        findViewById(R.id.forget_set_close).setOnClickListener(new ForgetSetPwdCloseClick(this));
    }

    public static EditText getPinInput(VelteFenForgetSetPwdActivity activity) {
        return activity.pinInput;
    }

    public static Button getOkButton(VelteFenForgetSetPwdActivity activity) {
        return activity.okButton;
    }

    /**
     * 两次密码一致时提交新密码
     */
    public static void submitPin(VelteFenForgetSetPwdActivity activity) {
        // Not trimmed, so spaces count as part of the PIN and must match exactly in both fields.
        String pin = activity.pinInput.getText().toString();
        // On a mismatch a tip is shown and nothing is sent. Equal strings, including two empty
        // ones, pass this check.
        if (!pin.equals(activity.repeatInput.getText().toString())) {
            activity.showTips(activity.getString(R.string.manage_pin_mismatch));
            return;
        }
        Map<String, String> body = new HashMap<>();
        body.put("pin", pin);
        activity.post(EAddress.FORGET_SETPIN, new JSONObject(body), "FORGET_SETPIN");
    }

    @Override
    protected void onSuccess(String type, JSONObject json) {
        // A missing result_desc gives an empty toast; the JSON is then passed on as text.
        Toast.makeText(this, json.optString("result_desc"), Toast.LENGTH_SHORT).show();
        returnAPP(json.toString());
    }
}
