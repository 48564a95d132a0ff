package unnamed;

import android.view.View;

import com.veltefen.eidsdk.activity.VelteFenSetPasswordActivity;

/**
 * Click handler that calls the set-password activity's submitPin without running any checks of its
 * own.
 */
public final class SetPasswordSubmitClick implements View.OnClickListener {
    final VelteFenSetPasswordActivity activity;

    public SetPasswordSubmitClick(VelteFenSetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VelteFenSetPasswordActivity.submitPin(activity);
    }
}
