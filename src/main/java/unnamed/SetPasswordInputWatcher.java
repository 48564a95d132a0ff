package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.veltefen.eidsdk.activity.VelteFenSetPasswordActivity;

/**
 * Text watcher that reads both the watched text and the activity's pin field, and sets the next
 * button's state through unBtn on each change to the watched text.
 */
public final class SetPasswordInputWatcher implements TextWatcher {
    final VelteFenSetPasswordActivity activity;

    public SetPasswordInputWatcher(VelteFenSetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // False is passed only when both values are exactly 6 characters and the trimmed pin is
        // not empty; watched text of 6 with a 3-character pin passes true.
        if (!TextUtils.isEmpty(s) && s.length() == 6 && !TextUtils.isEmpty(VelteFenSetPasswordActivity.getPinEdit(activity).getText().toString().trim()) && VelteFenSetPasswordActivity.getPinEdit(activity).getText().toString().length() == 6) {
            activity.unBtn(VelteFenSetPasswordActivity.getNextButton(activity), false);
        } else {
            activity.unBtn(VelteFenSetPasswordActivity.getNextButton(activity), true);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
