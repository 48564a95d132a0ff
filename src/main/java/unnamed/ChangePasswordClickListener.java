/*
 * Click handler for the change-password screen that calls the activity's static submitChangePin
 * with the stored activity on each click; no input field is read in this class.
 */
package unnamed;

import android.view.View;

import com.veltefen.eidsdk.activity.VelteFenChangePasswordActivity;

/**
 * 提交按钮点击监听器
 * 点击后调用 submitChangePin 发起密码修改操作。
 */
public final class ChangePasswordClickListener implements View.OnClickListener {

    // 对应 SDK 中的修改密码界面引用
    final VelteFenChangePasswordActivity activity;

    public ChangePasswordClickListener(VelteFenChangePasswordActivity passwordActivity) {
        this.activity = passwordActivity;
    }

    @Override
    public final void onClick(View view) {
        // 提交修改密码请求
        VelteFenChangePasswordActivity.submitChangePin(this.activity);
    }
}
