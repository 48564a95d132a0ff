/*
 * Change-PIN screen. Three fields share one text watcher, and the confirm button starts disabled.
 * submitChangePin posts the old and new PIN to CHANGE_PIN only when the two new-PIN entries match.
 * A successful reply is shown in a toast and returned to the app unchanged; failures and token
 * timeouts use the base handling.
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

import unnamed.ChangePasswordClickListener;
import unnamed.ChangePasswordFinishListener;
import unnamed.ChangePasswordTextWatcher;
import unnamed.ChangePasswordTokenCallback;

/**
 * 修改密码：原密码、新密码、确认新密码
 */
public class VelteFenChangePasswordActivity extends BaseEidActivity {

    private EditText oldPinEdit;
    private EditText newPinEdit;
    private EditText repeatPinEdit;
    private Button confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eid_change_password);
        tokenCallBack = new ChangePasswordTokenCallback(this);
        oldPinEdit = findViewById(R.id.change_pwd_old);
        newPinEdit = findViewById(R.id.change_pwd_new);
        repeatPinEdit = findViewById(R.id.change_pwd_repeat);
        confirmButton = findViewById(R.id.change_pwd_confirm);
        // One watcher instance is shared, so it fires for edits in any of the three fields.
        ChangePasswordTextWatcher watcher = new ChangePasswordTextWatcher(this);
        oldPinEdit.addTextChangedListener(watcher);
        newPinEdit.addTextChangedListener(watcher);
        repeatPinEdit.addTextChangedListener(watcher);
        // Starts disabled; the button is also reachable from outside through getConfirmButton.
        unBtn(confirmButton, true);
        confirmButton.setOnClickListener(new ChangePasswordClickListener(this));
        findViewById(R.id.change_pwd_back).setOnClickListener(new ChangePasswordFinishListener(this));
    }

    public static EditText getOldPinEdit(VelteFenChangePasswordActivity activity) {
        return activity.oldPinEdit;
    }

    public static EditText getNewPinEdit(VelteFenChangePasswordActivity activity) {
        return activity.newPinEdit;
    }

    public static Button getConfirmButton(VelteFenChangePasswordActivity activity) {
        return activity.confirmButton;
    }

    /**
     * 两次新密码一致时提交修改
     */
    public static void submitChangePin(VelteFenChangePasswordActivity activity) {
        String newPin = activity.newPinEdit.getText().toString();
        // Exact comparison without trimming: "123456" and "123456 " count as different. On a
        // mismatch no request is sent.
        if (!newPin.equals(activity.repeatPinEdit.getText().toString())) {
            activity.showTips(activity.getString(R.string.manage_pin_mismatch));
            return;
        }
        // The map becomes the JSON body, to which post then adds appid and token.
        Map<String, String> body = new HashMap<>();
        body.put("old_pin", activity.oldPinEdit.getText().toString());
        body.put("new_pin", newPin);
        activity.post(EAddress.CHANGE_PIN, new JSONObject(body), "CHANGE_PIN");
    }

    public static void returnErrorResult(VelteFenChangePasswordActivity activity, String code) {
        activity.returnFail(code);
    }

    @Override
    protected void onSuccess(String type, JSONObject json) {
        // The toast stays on screen after returnAPP finishes this activity.
        Toast.makeText(this, json.optString("result_desc"), Toast.LENGTH_SHORT).show();
        // Returns the whole server reply, including result "Y", as the result string.
        returnAPP(json.toString());
    }
}
