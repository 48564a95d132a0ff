/*
 * Sets the PIN at the end of issuing. The two entries must match; then SET_PIN is posted with the
 * phone and SMS code taken from this screen's launching intent. Success opens the success screen
 * with the server JSON. Failure shows the server text and, once the user confirms it, ends with
 * that error code through returnFail.
 */
package com.veltefen.eidsdk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.veltefen.eidsdk.R;
import com.veltefen.eidsdk.Utils.EAddress;
import com.veltefen.eidsdk.Utils.EIDType;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SetPasswordCloseClick;
import unnamed.SetPasswordInputWatcher;
import unnamed.SetPasswordSubmitClick;
import unnamed.SetPasswordTokenCallback;

/**
 * 设置 6 位 PIN：两次输入一致后提交 SET_PIN（带绑定的手机号与验证码）
 */
public class VelteFenSetPasswordActivity extends BaseEidActivity {

    private EditText pinEdit;
    private EditText repeatEdit;
    private View nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eid_set_password);
        // Base-class field set before any listener is attached.
        tokenCallBack = new SetPasswordTokenCallback(this);
        pinEdit = findViewById(R.id.setpwd_pin);
        repeatEdit = findViewById(R.id.setpwd_repeat);
        nextButton = findViewById(R.id.setpwd_next);
        unBtn(nextButton, true);
        // Only the repeat field is watched, so the watcher runs while the second entry is typed.
        repeatEdit.addTextChangedListener(new SetPasswordInputWatcher(this));
        nextButton.setOnClickListener(new SetPasswordSubmitClick(this));
        findViewById(R.id.setpwd_close).setOnClickListener(new SetPasswordCloseClick(this));
    }

    public static EditText getPinEdit(VelteFenSetPasswordActivity activity) {
        return activity.pinEdit;
    }

    public static View getNextButton(VelteFenSetPasswordActivity activity) {
        return activity.nextButton;
    }

    public static void submitPin(VelteFenSetPasswordActivity activity) {
        // Not trimmed, so the two entries must match character for character, spaces included.
        String pin = activity.pinEdit.getText().toString();
        if (!pin.equals(activity.repeatEdit.getText().toString())) {
            activity.showTips("两次输入的密码不一致");
            return;
        }
        JSONObject body = new JSONObject();
        try {
            // Both extras are read at submit time. A missing extra gives null, and JSONObject.put
            // with a null value removes the key instead of storing it.
            body.put("phone", activity.getIntent().getStringExtra("phone"));
            body.put("sms_code", activity.getIntent().getStringExtra("sms_code"));
            body.put("pin", pin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The tag is EIDType.SETPIN; onSuccess and onFailure do not look at it.
        activity.post(EAddress.SET_PIN, body, EIDType.SETPIN);
    }

    public static void returnFailure(VelteFenSetPasswordActivity activity, String code) {
        activity.returnFail(code);
    }

    @Override
    protected void onSuccess(String type, JSONObject json) {
        // The answer is passed on as text under the "json" extra; this screen then closes.
        startActivity(nextIntent(VelteFenSuccessActivity.class).putExtra("json", json.toString()));
        finish();
    }

    /**
     * SET_PIN 失败：显示服务端提示，“确定”后以该错误码返回 App
     */
    @Override
    protected void onFailure(String type, final String code, String desc) {
        // code is final so the anonymous callback can still use it after this method has returned.
        showTips(desc, new TokenCallBack() {
            @Override
            public void doCallBack() {
                returnFailure(VelteFenSetPasswordActivity.this, code);
            }
        });
    }
}
