/*
 * Lets the user pick how the eID is issued and opens the matching screen. The next listener reads
 * the radio group through getRadioGroup and calls goNEXT with a type. The screen finishes after
 * starting the next one.
 */
package com.veltefen.eidsdk.activity;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.veltefen.eidsdk.R;
import com.veltefen.eidsdk.Utils.EIDIssueType;

import unnamed.IssueTypeCloseClick;
import unnamed.IssueTypeNextClick;

/**
 * 签发方式：OCR 拍照、NFC 读卡、实名信息
 */
public class VelteFenIssueTypeActivity extends BaseEidActivity {

    private RadioGroup radioGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eid_issue_type);
        radioGroup = findViewById(R.id.issue_type_group);
        findViewById(R.id.issue_type_next).setOnClickListener(new IssueTypeNextClick(this));
        findViewById(R.id.issue_type_close).setOnClickListener(new IssueTypeCloseClick(this));
    }

    public static RadioGroup getRadioGroup(VelteFenIssueTypeActivity activity) {
        return activity.radioGroup;
    }

    /**
     * type 为 EIDIssueType：1 OCR，2 读卡，3 实名
     */
    public void goNEXT(String type) {
        // Any value equal to neither ISSUE_OCR nor ISSUE_REAL_NAME, including null, falls to the
        // card-reading screen.
        if (EIDIssueType.ISSUE_OCR.equals(type)) {
            gono(VelteFenCameraOCRActivity.class);
        } else if (EIDIssueType.ISSUE_REAL_NAME.equals(type)) {
            gono(VelteFenRealNameActivity.class);
        } else {
            gono(VelteFenReadCardActivity.class);
        }
        // Finishing here means pressing back on the next screen does not return to this choice.
        finish();
    }
}
