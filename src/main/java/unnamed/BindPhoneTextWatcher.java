/*
 * Watches the verification code field on the bind-phone screen. On each text change it sets the
 * state of that screen's next button through unBtn, depending on whether the text is exactly six
 * characters long.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.veltefen.eidsdk.activity.VelteFenBindPhoneActivity;

/**
 * 绑定手机号验证码输入框文本监听器
 * 输入变化时判断输入是否为6位来控制按钮的启用状态
 */
public final class BindPhoneTextWatcher implements TextWatcher {

    /** SDK 绑定手机号界面 */
    final VelteFenBindPhoneActivity activity;

    public BindPhoneTextWatcher(VelteFenBindPhoneActivity bindPhoneActivity) {
        this.activity = bindPhoneActivity;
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
     * 文本变化监听 —— 输入为6位时启用按钮
     */
    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // TextUtils.isEmpty handles a null sequence before length is read. Any other length, such
        // as 5 or 7, falls to the else branch and passes true.
        if (!TextUtils.isEmpty(charSequence) && charSequence.length() == 6) {
            // 输入为6位，启用按钮
            this.activity.unBtn(VelteFenBindPhoneActivity.getNextButton(this.activity), false);
        } else {
            // 否则禁用按钮
            this.activity.unBtn(VelteFenBindPhoneActivity.getNextButton(this.activity), true);
        }
    }
}
