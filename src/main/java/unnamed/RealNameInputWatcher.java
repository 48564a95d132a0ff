package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.veltefen.eidsdk.activity.VelteFenRealNameActivity;

/**
 * Text watcher for the ID-number field that also reads the name field and sets the next button's
 * state through unBtn on each change.
 */
public final class RealNameInputWatcher implements TextWatcher {
    final VelteFenRealNameActivity activity;

    public RealNameInputWatcher(VelteFenRealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // True is passed when the ID text is empty, is not exactly 18 characters, or the name is
        // empty. The name is not trimmed, so a name of one space counts as filled in, and 18 ID
        // characters then pass false.
        if (TextUtils.isEmpty(s) || s.length() != 18 || TextUtils.isEmpty(VelteFenRealNameActivity.getNameEdit(activity).getText().toString())) {
            activity.unBtn(VelteFenRealNameActivity.getNextButton(activity), true);
        } else {
            activity.unBtn(VelteFenRealNameActivity.getNextButton(activity), false);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
