/*
 * Click handler on the login confirmation screen that forwards each click to proceedByAuthType for
 * the stored activity; the clicked view and its state are not examined.
 */
package unnamed;

import android.view.View;

import com.veltefen.eidsdk.activity.VelteFenConfirmLoginActivity;

/**
 * 确认按钮点击监听器
 * 点击后根据认证类型执行对应流程。
 */
public final class ConfirmLoginStartListener implements View.OnClickListener {

    // 对应 SDK 中的确认登录界面引用
    final VelteFenConfirmLoginActivity activity;

    public ConfirmLoginStartListener(VelteFenConfirmLoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        // 根据认证类型执行对应流程
        VelteFenConfirmLoginActivity.proceedByAuthType(this.activity);
    }
}
