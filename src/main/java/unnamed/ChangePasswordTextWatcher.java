/*
 * Text watcher for the change-password screen. On each change in the field it is attached to, it
 * checks that field together with the activity's old and new PIN fields and sets the confirm
 * button's state through unBtn.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.veltefen.eidsdk.activity.VelteFenChangePasswordActivity;

/**
 * 输入框文本变化监听器
 * 当前输入为6位，且旧密码输入框和新密码输入框均不为空时才启用提交按钮。
 */
public final class ChangePasswordTextWatcher implements TextWatcher {

    // 对应 SDK 中的修改密码界面引用
    final VelteFenChangePasswordActivity activity;

    public ChangePasswordTextWatcher(VelteFenChangePasswordActivity passwordActivity) {
        this.activity = passwordActivity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // 不处理输入前的变化
    }

    /**
     * The watched text must be exactly 6 characters and both other fields must be non-blank after
     * trim. For example, a 6-character entry while the new PIN field holds only spaces still takes
     * the else branch and passes true.
     */
    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // 当前输入必须为6位，且另外两个输入框均不能为空
        if (!TextUtils.isEmpty(charSequence)
                && charSequence.length() == 6
                && !TextUtils.isEmpty(VelteFenChangePasswordActivity.getOldPinEdit(this.activity).getText().toString().trim())
                && !TextUtils.isEmpty(VelteFenChangePasswordActivity.getNewPinEdit(this.activity).getText().toString().trim())) {
            this.activity.unBtn(VelteFenChangePasswordActivity.getConfirmButton(this.activity), false);
        } else {
            this.activity.unBtn(VelteFenChangePasswordActivity.getConfirmButton(this.activity), true);
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // 不处理输入后的变化
    }
}
