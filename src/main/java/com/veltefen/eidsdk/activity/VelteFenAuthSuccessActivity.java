/*
 * Shows the result_desc of the successful auth reply and keeps both the raw reply and success_type
 * from the intent. finishWith adds success_type to the reply JSON and returns it to the app
 * through returnAPP. If the reply is not valid JSON, it is returned unchanged.
 */
package com.veltefen.eidsdk.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.veltefen.eidsdk.R;

import org.json.JSONObject;

import unnamed.AuthSuccessFinishClickListener;
import unnamed.AuthSuccessSubmitClickListener;

/**
 * 认证成功：显示结果，“完成”把结果与认证方式（success_type）返回 App
 */
public class VelteFenAuthSuccessActivity extends BaseEidActivity {

    private String result;
    private String successType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eid_auth_success);
        // The reply string passed on by EidAuthActivity.onSuccess; success_type holds the
        // auth_type that was used.
        result = getIntent().getStringExtra("result");
        successType = getIntent().getStringExtra("success_type");
        try {
            ((TextView) findViewById(R.id.auth_result)).setText(new JSONObject(result).getString("result_desc"));
        } catch (Exception e) {
            // 没有结果说明时保留默认文字
        }
        findViewById(R.id.auth_cancel).setOnClickListener(new AuthSuccessFinishClickListener(this));
        findViewById(R.id.auth_confirm).setOnClickListener(new AuthSuccessSubmitClickListener(this));
    }

    public static String getResult(VelteFenAuthSuccessActivity activity) {
        return activity.result;
    }

    public static String getSuccessType(VelteFenAuthSuccessActivity activity) {
        return activity.successType;
    }

    public static void finishWith(VelteFenAuthSuccessActivity activity, String result, String type) {
        try {
            // For example, a reply of {"result":"Y"} with type "3" is returned as
            // {"result":"Y","success_type":"3"}.
            activity.returnAPP(new JSONObject(result).put("success_type", type).toString());
        } catch (Exception e) {
            // A result that is not valid JSON is returned as the raw string, without success_type.
            activity.returnAPP(result);
        }
    }
}
