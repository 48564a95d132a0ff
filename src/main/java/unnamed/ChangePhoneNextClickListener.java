/*
 * Click handler on the change-phone screen that calls startLivenessDetect for the stored activity
 * on each click; nothing from the clicked view or any input field is read here.
 */
package unnamed;

import android.view.View;

import com.veltefen.eidsdk.activity.VelteFenChangePhoneActivity;

/**
 * 下一步按钮点击监听器
 * 点击后调用 startLivenessDetect。
 */
public final class ChangePhoneNextClickListener implements View.OnClickListener {

    // 对应 SDK 中的换绑手机号界面引用
    final VelteFenChangePhoneActivity activity;

    public ChangePhoneNextClickListener(VelteFenChangePhoneActivity phoneActivity) {
        this.activity = phoneActivity;
    }

    @Override
    public final void onClick(View view) {
        VelteFenChangePhoneActivity.startLivenessDetect(this.activity);
    }
}
