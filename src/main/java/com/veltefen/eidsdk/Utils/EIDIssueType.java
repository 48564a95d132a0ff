/*
 * Issuance request types held as the numeric strings one to three rather than as ints.
 */
package com.veltefen.eidsdk.Utils;

/**
 * eid 签发请求类型
 */
public class EIDIssueType {
    public static final String ISSUE_OCR = "1";
    public static final String ISSUE_READCARD_NFC = "2";
    public static final String ISSUE_REAL_NAME = "3";
}
