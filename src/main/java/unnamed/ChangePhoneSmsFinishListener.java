/*
 * Click handler that finishes the SMS verification activity it was built with; it sets no result
 * itself before closing that screen.
 */
package unnamed;

import android.view.View;

import com.veltefen.eidsdk.activity.VelteFenChangePhoneSMSActivity;

/**
 * 短信验证界面返回按钮点击监听器
 * 点击后直接关闭当前短信验证界面，返回上一页面。
 */
public final class ChangePhoneSmsFinishListener implements View.OnClickListener {

    // SDK 短信验证界面
    final VelteFenChangePhoneSMSActivity activity;

    public ChangePhoneSmsFinishListener(VelteFenChangePhoneSMSActivity smsActivity) {
        this.activity = smsActivity;
    }

    @Override
    public final void onClick(View view) {
        // 点击返回按钮，关闭短信验证界面
        this.activity.finish();
    }
}
