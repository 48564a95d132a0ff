/*
 * Endpoint constants for the server calls, kept as full URLs so callers use them directly. All but
 * AUTHENTICATE_HTML share one HTTPS host and port, and all but that one and protocol sit under the
 * same service path, grouped below by path segment.
 */
package com.veltefen.eidsdk.Utils;

public class EAddress {
    /**
     * AUTHENTICATE, AUTH_RECORD, LOGIN_AUTH, IDINFO_AUTH and DIRECTRETURN share the authorization
     * path segment.
     */
    public static final String AUTHENTICATE = "https://auth.example:8084/eidissue/sdk/service/authorization/sign/authenticate.do";//签验参加接口
    /**
     * These three mobile-change endpoints follow the order their comments give: check the
     * portrait, request the SMS code, then confirm it.
     */
    public static final String UPDATE_PHONE_CHECKID = "https://auth.example:8084/eidissue/sdk/service/admin/mobile/change/checkidentity.do";//修改手机号验证人像接口
    public static final String UPDATE_PHONE_SMS = "https://auth.example:8084/eidissue/sdk/service/admin/mobile/change/sms/code.do";//修改手机号获取短信验证码
    public static final String UPDATE_PHONE_SET = "https://auth.example:8084/eidissue/sdk/service/admin/mobile/change/setmobile.do";//修改手机号验证短信验证码
    /**
     * Password reset pairs a photo comparison step with a new-PIN step under the same reset path.
     */
    public static final String FORGET_PHOTOCMP = "https://auth.example:8084/eidissue/sdk/service/admin/passwd/reset/photocmp.do";//忘记密码验证
    public static final String FORGET_SETPIN = "https://auth.example:8084/eidissue/sdk/service/admin/passwd/reset/setpin.do";//重设密码
    public static final String CHANGE_PIN = "https://auth.example:8084/eidissue/sdk/service/admin/passwd/modify.do";//修改密码参加接口
    public static final String AUTH_RECORD = "https://auth.example:8084/eidissue/sdk/service/authorization/authrecord/authenticate.do";
    public static final String REAL_CHECKID = "https://auth.example:8084/eidissue/sdk/service/issue/truename/self/checkidentity.do";//实名认证验证身份
    public static final String SELF_CHECKID = "https://auth.example:8084/eidissue/sdk/service/issue/clouddeco/self/checkidentity.do";
    public static final String SET_PIN = "https://auth.example:8084/eidissue/sdk/service/issue/setpin.do";//普通修改密码参加接口
    /**
     * QRCODE_SHOW and SCANSTATUS form a pair: show refreshes the code, and scanstatus is queried
     * for the scan feedback.
     */
    public static final String QRCODE_SHOW = "https://auth.example:8084/eidissue/sdk/service/qrcode/show.do";//二维码刷新接口
    public static final String SCANSTATUS = "https://auth.example:8084/eidissue/sdk/service/qrcode/scanstatus.do";//扫码结果反馈查询接口
    public static final String LOGIN_AUTH = "https://auth.example:8084/eidissue/sdk/service/authorization/login/authenticate.do";
    public static final String SMSCODE = "https://auth.example:8084/eidissue/sdk/service/sms/code.do";
    public static final String IDINFO_AUTH = "https://auth.example:8084/eidissue/sdk/service/authorization/idinfo/authenticate.do";
    public static final String DIRECTRETURN = "https://auth.example:8084/eidissue/sdk/service/authorization/idinfo/directreturn.do";
    public static final String OCR_CHECKID = "https://auth.example:8084/eidissue/sdk/service/issue/ocr/checkidentity.do";
    /**
     * Plain HTTP on a separate host and port, ending in a question mark so query parameters are
     * appended straight after it.
     */
    public static final String AUTHENTICATE_HTML = "http://203.0.113.10:9099/showpdf?";
/**
 * A static HTML page outside the service path.
 */
public static final String protocol = "https://auth.example:8084/eidissue/vals/app/common/privacy.html";//eid协议地址

}
