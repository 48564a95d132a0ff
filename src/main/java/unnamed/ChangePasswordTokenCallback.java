/*
 * Token callback for the change-password screen that reports EIDErrorCode.TOKEN_TIMEOUT through
 * the activity's static returnErrorResult when doCallBack runs; the target activity is fixed at
 * construction.
 */
package unnamed;

import com.veltefen.eidsdk.activity.BaseEidActivity;
import com.veltefen.eidsdk.activity.VelteFenChangePasswordActivity;
import com.veltefen.eidsdk.Utils.EIDErrorCode;

/**
 * Token 回调
 * 以结果码 "0398005" 返回错误结果。
 */
public final class ChangePasswordTokenCallback implements BaseEidActivity.TokenCallBack {

    // 对应 SDK 中的修改密码界面引用
    final VelteFenChangePasswordActivity activity;

    public ChangePasswordTokenCallback(VelteFenChangePasswordActivity passwordActivity) {
        this.activity = passwordActivity;
    }

    @Override
    public final void doCallBack() {
        // 返回错误结果
        VelteFenChangePasswordActivity.returnErrorResult(this.activity, EIDErrorCode.TOKEN_TIMEOUT);
    }
}
