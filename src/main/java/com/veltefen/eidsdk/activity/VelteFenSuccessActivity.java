/*
 * Shows the success screen, turns the server reply passed in the "json" extra into a JSON object,
 * and hands the button to SuccessActionClick, which reaches that object and the reply path through
 * the two static helpers.
 */
package com.veltefen.eidsdk.activity;

import android.os.Bundle;

import com.veltefen.eidsdk.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SuccessActionClick;

/**
 * 签发成功：按钮把服务端答复（extra "json"）返回给 App
 */
public class VelteFenSuccessActivity extends BaseEidActivity {

    private JSONObject json;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eid_success);
        String reply = getIntent().getStringExtra("json");
        try {
            // A missing extra parses as "{}" and malformed text falls into the catch, so in both
            // cases json ends up as an empty object rather than null.
            json = new JSONObject(reply == null ? "{}" : reply);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        findViewById(R.id.success_ok).setOnClickListener(new SuccessActionClick(this));
    }

    public static JSONObject getJson(VelteFenSuccessActivity activity) {
        return activity.json;
    }

    public static void sendResult(VelteFenSuccessActivity activity, String json) {
        activity.returnAPP(json);
    }
}
