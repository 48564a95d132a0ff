/*
 * Watches the code field on the SMS verification screen. On every change it sets that screen's
 * next button state through unBtn, depending on whether the text is exactly six characters long.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.veltefen.eidsdk.activity.VelteFenChangePhoneSMSActivity;

/**
 * 短信验证码输入框文本监听器
 * 输入变化时判断输入是否为6位来控制下一步按钮的启用状态
 */
public final class ChangePhoneSmsTextWatcher implements TextWatcher {

    /** SDK 短信验证界面 */
    final VelteFenChangePhoneSMSActivity activity;

    public ChangePhoneSmsTextWatcher(VelteFenChangePhoneSMSActivity smsActivity) {
        this.activity = smsActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // 不处理
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // 不处理
    }

    /**
     * 文本变化监听 —— 输入为6位时启用下一步按钮
     */
    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // isEmpty guards against null before length is read. Deleting one digit, going from 6 to 5
        // characters, switches the call back to passing true.
        if (!TextUtils.isEmpty(charSequence) && charSequence.length() == 6) {
            // 输入为6位，启用下一步按钮
            this.activity.unBtn(VelteFenChangePhoneSMSActivity.getNextButton(this.activity), false);
        } else {
            // 否则禁用下一步按钮
            this.activity.unBtn(VelteFenChangePhoneSMSActivity.getNextButton(this.activity), true);
        }
    }
}
