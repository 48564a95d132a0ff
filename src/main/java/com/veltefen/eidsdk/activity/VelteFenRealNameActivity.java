/*
 * Issues an eID from a name and an ID number. The user fills both fields, the submit listener can
 * start portrait capture through startLivenessCheck, and the returned photo is posted with both
 * fields to REAL_CHECKID. Success opens the phone-binding screen and closes this one. Views are
 * exposed through static getters so the watcher and listeners, which are built with this activity,
 * can read input and update the tip and button.
 */
package com.veltefen.eidsdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veltefen.eidsdk.R;
import com.veltefen.eidsdk.Utils.EAddress;
import com.veltefen.eidsdk.Utils.EIDType;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RealNameCloseClick;
import unnamed.RealNameInputWatcher;
import unnamed.RealNameSubmitClick;

/**
 * 实名信息签发：姓名 + 身份证号，人像采集后提交 REAL_CHECKID
 */
public class VelteFenRealNameActivity extends BaseEidActivity {

    private EditText nameEdit;
    private EditText idNumEdit;
    private TextView tipView;
    private View nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eid_real_name);
        nameEdit = findViewById(R.id.realname_name);
        idNumEdit = findViewById(R.id.realname_idnum);
        tipView = findViewById(R.id.realname_tip);
        nextButton = findViewById(R.id.realname_next);
        unBtn(nextButton, true);
        // Only the ID-number field is watched; editing the name alone does not run the watcher.
        idNumEdit.addTextChangedListener(new RealNameInputWatcher(this));
        nextButton.setOnClickListener(new RealNameSubmitClick(this));
        findViewById(R.id.realname_close).setOnClickListener(new RealNameCloseClick(this));
    }

    public static EditText getNameEdit(VelteFenRealNameActivity activity) {
        return activity.nameEdit;
    }

    public static EditText getIdNumEdit(VelteFenRealNameActivity activity) {
        return activity.idNumEdit;
    }

    public static TextView getTipView(VelteFenRealNameActivity activity) {
        return activity.tipView;
    }

    public static View getNextButton(VelteFenRealNameActivity activity) {
        return activity.nextButton;
    }

    public static void startLivenessCheck(VelteFenRealNameActivity activity) {
        // Clears any earlier tip before capture starts.
        activity.tipView.setText("");
        activity.startPortrait();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PORTRAIT) {
            return;
        }
        String photo = portraitPhoto(resultCode, data);
        // No photo means no request.
        if (photo == null) {
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("photo", photo);
            // Not trimmed, so spaces typed around the name or number are sent as they are.
            body.put("name", nameEdit.getText().toString());
            body.put("id_num", idNumEdit.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses the same type tag as card reading; only the address and body fields differ.
        post(EAddress.REAL_CHECKID, body, EIDType.CHECKIDENTITY);
    }

    @Override
    protected void onSuccess(String type, JSONObject json) {
        gono(VelteFenBindPhoneActivity.class);
        finish();
    }
}
