/*
 * Click handler on the ID-info confirmation screen that sends EIDErrorCode.CANCLE back through the
 * activity's static sendResultToApp on every click, ignoring the clicked view.
 */
package unnamed;

import android.view.View;

import com.veltefen.eidsdk.activity.VelteFenConfirmIDInfoActivity;
import com.veltefen.eidsdk.Utils.EIDErrorCode;

/**
 * 取消按钮点击监听器
 * 点击后以固定结果码 "0302004" 返回结果。
 */
public final class ConfirmIdInfoClickListener implements View.OnClickListener {

    // 对应 SDK 中的确认用户信息界面引用
    final VelteFenConfirmIDInfoActivity activity;

    public ConfirmIdInfoClickListener(VelteFenConfirmIDInfoActivity idInfoActivity) {
        this.activity = idInfoActivity;
    }

    @Override
    public final void onClick(View view) {
        // 返回结果码 "0302004"
        VelteFenConfirmIDInfoActivity.sendResultToApp(this.activity, EIDErrorCode.CANCLE);
    }
}
