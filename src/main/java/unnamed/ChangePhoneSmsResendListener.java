/*
 * Click handler on the SMS verification screen that clears the tips text view, then calls
 * verifyAndSubmit for the same activity.
 */
package unnamed;

import android.view.View;

import com.veltefen.eidsdk.activity.VelteFenChangePhoneSMSActivity;

/**
 * 短信验证界面按钮点击监听器
 * 清空提示文本后调用 verifyAndSubmit
 */
public final class ChangePhoneSmsResendListener implements View.OnClickListener {

    /** SDK 短信验证界面 */
    final VelteFenChangePhoneSMSActivity activity;

    public ChangePhoneSmsResendListener(VelteFenChangePhoneSMSActivity smsActivity) {
        this.activity = smsActivity;
    }

    @Override
    public final void onClick(View view) {
        // 清空提示文本
        VelteFenChangePhoneSMSActivity.getTipsText(this.activity).setText("");
        // Because the tips text is cleared first, a message left from an earlier attempt is gone
        // before this attempt can write its own.
        VelteFenChangePhoneSMSActivity.verifyAndSubmit(this.activity);
    }
}
