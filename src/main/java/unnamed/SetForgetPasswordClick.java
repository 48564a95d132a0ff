package unnamed;

import android.view.View;

import com.veltefen.eidsdk.activity.VelteFenForgetPasswordActivity;
import com.veltefen.eidsdk.activity.VelteFenSetActivity;

/**
 * Click handler that calls the settings activity's gono with the forget-password activity class as
 * the target screen.
 */
public final class SetForgetPasswordClick implements View.OnClickListener {
    final VelteFenSetActivity activity;

    public SetForgetPasswordClick(VelteFenSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.gono(VelteFenForgetPasswordActivity.class);
    }
}
