/*
 * Click handler on the change-phone screen that calls the activity's static backToSet on every
 * click rather than finish, leaving the navigation to that method.
 */
package unnamed;

import android.view.View;

import com.veltefen.eidsdk.activity.VelteFenChangePhoneActivity;

/**
 * 返回按钮点击监听器
 * 点击后调用 backToSet 返回设置页面。
 */
public final class ChangePhoneClickListener implements View.OnClickListener {

    // 对应 SDK 中的换绑手机号界面引用
    final VelteFenChangePhoneActivity activity;

    public ChangePhoneClickListener(VelteFenChangePhoneActivity phoneActivity) {
        this.activity = phoneActivity;
    }

    @Override
    public final void onClick(View view) {
        // 返回设置页面
        VelteFenChangePhoneActivity.backToSet(this.activity);
    }
}
