/*
 * Token callback on the SMS verification screen that does not report an error. Instead it calls
 * goChangePWD with VelteFenChangePhoneActivity as the target, passing the trimmed phone number
 * read from the phone field at the moment doCallBack runs.
 */
package unnamed;

import com.veltefen.eidsdk.activity.BaseEidActivity;
import com.veltefen.eidsdk.activity.VelteFenChangePhoneActivity;
import com.veltefen.eidsdk.activity.VelteFenChangePhoneSMSActivity;

/**
 * Token 回调
 * 携带输入的手机号跳转到 VelteFenChangePhoneActivity
 */
public final class ChangePhoneSmsTokenCallback implements BaseEidActivity.TokenCallBack {

    /** SDK 短信验证界面 */
    final VelteFenChangePhoneSMSActivity activity;

    public ChangePhoneSmsTokenCallback(VelteFenChangePhoneSMSActivity smsActivity) {
        this.activity = smsActivity;
    }

    @Override
    public final void doCallBack() {
        // 跳转到 VelteFenChangePhoneActivity
        this.activity.goChangePWD(VelteFenChangePhoneActivity.class,
                VelteFenChangePhoneSMSActivity.getPhoneEdit(this.activity).getText().toString().trim());
    }
}
