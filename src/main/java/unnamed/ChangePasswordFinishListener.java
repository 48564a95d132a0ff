/*
 * Click handler that calls finish on the change-password activity it was built with, closing that
 * screen without setting any result from this listener.
 */
package unnamed;

import android.view.View;

import com.veltefen.eidsdk.activity.VelteFenChangePasswordActivity;

/**
 * 返回按钮点击监听器
 * 直接关闭 Activity，返回上一个界面。
 */
public final class ChangePasswordFinishListener implements View.OnClickListener {

    // 对应 SDK 中的修改密码界面引用
    final VelteFenChangePasswordActivity activity;

    public ChangePasswordFinishListener(VelteFenChangePasswordActivity passwordActivity) {
        this.activity = passwordActivity;
    }

    @Override
    public final void onClick(View view) {
        // 关闭当前修改密码界面
        this.activity.finish();
    }
}
