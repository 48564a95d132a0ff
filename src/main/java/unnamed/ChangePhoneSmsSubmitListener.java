/*
 * Click handler on the SMS verification screen that clears the tips text, then reads the phone
 * number field, trims surrounding whitespace and passes the result to requestSmsCode. An empty
 * field is passed on as an empty string.
 */
package unnamed;

import android.view.View;

import com.veltefen.eidsdk.activity.VelteFenChangePhoneSMSActivity;

/**
 * 短信验证码请求按钮点击监听器
 * 清空提示文本后，以输入的手机号请求短信验证码
 */
public final class ChangePhoneSmsSubmitListener implements View.OnClickListener {

    /** SDK 短信验证界面 */
    final VelteFenChangePhoneSMSActivity activity;

    public ChangePhoneSmsSubmitListener(VelteFenChangePhoneSMSActivity smsActivity) {
        this.activity = smsActivity;
    }

    @Override
    public final void onClick(View view) {
        // 清空提示文本
        VelteFenChangePhoneSMSActivity.getTipsText(this.activity).setText("");
        // 调用请求短信验证码方法，传入手机号
        VelteFenChangePhoneSMSActivity.requestSmsCode(this.activity,
                VelteFenChangePhoneSMSActivity.getPhoneEdit(this.activity).getText().toString().trim());
    }
}
