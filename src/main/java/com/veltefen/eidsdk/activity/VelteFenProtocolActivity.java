/*
 * Shows the service agreement. The two link listeners can open the agreement address in another
 * app, and next goes to the issue-type screen and closes this one. openProtocolPage records this
 * activity's result before opening the link, so a caller waiting for a result receives that JSON
 * when this screen later finishes, unless it is set again.
 */
package com.veltefen.eidsdk.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.veltefen.eidsdk.R;
import com.veltefen.eidsdk.Utils.EAddress;

import unnamed.ProtocolAgreementLinkClick;
import unnamed.ProtocolBindTypeClick;
import unnamed.ProtocolLinkClick;

/**
 * 签发第一步：eID 服务协议
 */
public class VelteFenProtocolActivity extends BaseEidActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eid_protocol);
        findViewById(R.id.protocol_link).setOnClickListener(new ProtocolLinkClick(this));
        findViewById(R.id.protocol_agreement).setOnClickListener(new ProtocolAgreementLinkClick(this));
        findViewById(R.id.protocol_next).setOnClickListener(new ProtocolBindTypeClick(this));
    }

    /**
     * 打开协议页面；code 为离开本界面时答复 App 的结果码
     */
    public static void openProtocolPage(VelteFenProtocolActivity activity, String code) {
        // setResult only stores the result. It is delivered when the activity finishes, with
        // resultJson built from "N", the given code and an empty string.
        activity.setResult(RESULT_OK, new Intent().putExtra("result", resultJson("N", code, "")));
        // ACTION_VIEW on the EAddress.protocol URI lets the system choose which app shows the
        // page.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(EAddress.protocol)));
    }

    /**
     * 同意协议，选择签发方式
     */
    public void goBindType() {
        gono(VelteFenIssueTypeActivity.class);
        finish();
    }
}
