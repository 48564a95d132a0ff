/*
 * Server error codes kept as seven-digit strings so their leading zeros survive; the meaning of
 * each is in its trailing comment.
 */
package com.veltefen.eidsdk.Utils;

public class EIDErrorCode {
    public static final String UNAPPID = "0101002"; //无效的appid
    public static final String UNAUTHTYPE = "0197011"; //用户没有该签验模式的功能权限
    public static final String AUTHTYPE_NULL = "0199016"; //签验模式不能为空
    public static final String TOKEN_NULL = "0199012"; //本步骤token不能为空,请重新发送token
    public static final String TOKEN_TIMEOUT = "0398005"; //Token已过期，请重新发起操作
    public static final String CANCLE = "0302004"; // 用户取消验证
    public static final String UNPERMISSION = "0398007"; // 操作权限不匹配

}
