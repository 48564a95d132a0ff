package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.veltefen.eidsdk.activity.VelteFenFindeIDActivity;

/**
 * Text watcher for the find-ID screen that sets the OK button's state through the activity's unBtn
 * each time the watched text changes.
 */
public final class FindIdInputWatcher implements TextWatcher {
    final VelteFenFindeIDActivity activity;

    public FindIdInputWatcher(VelteFenFindeIDActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only an exact length of 6 takes this branch and passes false to unBtn; empty text or
        // text of 5 or 7 characters takes the else branch and passes true.
        if (!TextUtils.isEmpty(s) && s.length() == 6) {
            activity.unBtn(VelteFenFindeIDActivity.getOkButton(activity), false);
        } else {
            activity.unBtn(VelteFenFindeIDActivity.getOkButton(activity), true);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
