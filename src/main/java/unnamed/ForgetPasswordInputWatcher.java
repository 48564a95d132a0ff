package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.veltefen.eidsdk.activity.VelteFenForgetPasswordActivity;

/**
 * Text watcher for the forget-password screen that sets the next button's state through the
 * activity's unBtn on every change to the watched text.
 */
public final class ForgetPasswordInputWatcher implements TextWatcher {
    final VelteFenForgetPasswordActivity activity;

    public ForgetPasswordInputWatcher(VelteFenForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only text of exactly 6 characters passes false to unBtn; empty text or any other length,
        // such as 4 or 8, passes true.
        if (!TextUtils.isEmpty(s) && s.length() == 6) {
            activity.unBtn(VelteFenForgetPasswordActivity.getNextButton(activity), false);
        } else {
            activity.unBtn(VelteFenForgetPasswordActivity.getNextButton(activity), true);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
