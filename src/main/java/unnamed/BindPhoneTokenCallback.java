/*
 * Token callback for the bind-phone screen: when doCallBack fires, it reports
 * EIDErrorCode.TOKEN_TIMEOUT through the activity's static returnError helper, using the activity
 * it was built with.
 */
package unnamed;

import com.veltefen.eidsdk.activity.BaseEidActivity;
import com.veltefen.eidsdk.activity.VelteFenBindPhoneActivity;
import com.veltefen.eidsdk.Utils.EIDErrorCode;

/**
 * 绑定手机号 Token 回调
 * 以结果码 "0398005" 返回错误结果
 */
public final class BindPhoneTokenCallback implements BaseEidActivity.TokenCallBack {

    /** SDK 绑定手机号界面 */
    final VelteFenBindPhoneActivity activity;

    public BindPhoneTokenCallback(VelteFenBindPhoneActivity bindPhoneActivity) {
        this.activity = bindPhoneActivity;
    }

    @Override
    public final void doCallBack() {
        // 返回错误结果
        VelteFenBindPhoneActivity.returnError(this.activity, EIDErrorCode.TOKEN_TIMEOUT);
    }
}
