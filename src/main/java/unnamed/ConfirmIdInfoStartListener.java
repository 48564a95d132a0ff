/*
 * Click handler on the ID-info confirmation screen that delegates every click to the activity's
 * static dispatchAuthType; the class holds no state beyond the activity reference.
 */
package unnamed;

import android.view.View;

import com.veltefen.eidsdk.activity.VelteFenConfirmIDInfoActivity;

/**
 * 开始按钮点击监听器
 * 点击后根据认证类型进入对应的认证流程。
 */
public final class ConfirmIdInfoStartListener implements View.OnClickListener {

    // 对应 SDK 中的确认用户信息界面引用
    final VelteFenConfirmIDInfoActivity activity;

    public ConfirmIdInfoStartListener(VelteFenConfirmIDInfoActivity idInfoActivity) {
        this.activity = idInfoActivity;
    }

    @Override
    public final void onClick(View view) {
        // 根据认证类型进入对应流程
        VelteFenConfirmIDInfoActivity.dispatchAuthType(this.activity);
    }
}
