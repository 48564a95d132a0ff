/*
 * Token callback for the login confirmation screen that ends through failWith with
 * EIDErrorCode.TOKEN_TIMEOUT, sharing that exit helper with the cancel click listener.
 */
package unnamed;

import com.veltefen.eidsdk.activity.BaseEidActivity;
import com.veltefen.eidsdk.activity.VelteFenConfirmLoginActivity;
import com.veltefen.eidsdk.Utils.EIDErrorCode;

/**
 * Token 回调
 * 以错误码 "0398005" 结束。
 */
public final class ConfirmLoginTokenCallback implements BaseEidActivity.TokenCallBack {

    // 对应 SDK 中的确认登录界面引用
    final VelteFenConfirmLoginActivity activity;

    public ConfirmLoginTokenCallback(VelteFenConfirmLoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void doCallBack() {
        // 返回"0398005"错误码
        VelteFenConfirmLoginActivity.failWith(this.activity, EIDErrorCode.TOKEN_TIMEOUT);
    }
}
