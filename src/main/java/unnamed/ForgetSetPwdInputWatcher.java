package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.veltefen.eidsdk.activity.VelteFenForgetSetPwdActivity;

/**
 * Text watcher that reads both the watched text and the activity's pin input, and sets the OK
 * button's state through unBtn on each change to the watched text.
 */
public final class ForgetSetPwdInputWatcher implements TextWatcher {
    final VelteFenForgetSetPwdActivity activity;

    public ForgetSetPwdInputWatcher(VelteFenForgetSetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both values must be exactly 6 characters, and the trimmed pin must not be empty; with s
        // at 6 characters and the pin at 5, the else branch passes true to unBtn.
        if (!TextUtils.isEmpty(s) && s.length() == 6 && !TextUtils.isEmpty(VelteFenForgetSetPwdActivity.getPinInput(activity).getText().toString().trim()) && VelteFenForgetSetPwdActivity.getPinInput(activity).getText().toString().length() == 6) {
            activity.unBtn(VelteFenForgetSetPwdActivity.getOkButton(activity), false);
        } else {
            activity.unBtn(VelteFenForgetSetPwdActivity.getOkButton(activity), true);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
