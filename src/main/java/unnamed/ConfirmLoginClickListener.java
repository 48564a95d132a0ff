/*
 * Click handler on the login confirmation screen that calls failWith with EIDErrorCode.CANCLE. The
 * token callback for this screen uses the same helper with TOKEN_TIMEOUT.
 */
package unnamed;

import android.view.View;

import com.veltefen.eidsdk.activity.VelteFenConfirmLoginActivity;
import com.veltefen.eidsdk.Utils.EIDErrorCode;

/**
 * 取消按钮点击监听器
 * 点击后以结果码 "0302004" 结束。
 */
public final class ConfirmLoginClickListener implements View.OnClickListener {

    // 对应 SDK 中的确认登录界面引用
    final VelteFenConfirmLoginActivity activity;

    public ConfirmLoginClickListener(VelteFenConfirmLoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        // 返回"0302004"错误码
        VelteFenConfirmLoginActivity.failWith(this.activity, EIDErrorCode.CANCLE);
    }
}
