package unnamed;

import android.view.View;

import com.veltefen.eidsdk.activity.VelteFenChangePasswordActivity;
import com.veltefen.eidsdk.activity.VelteFenSetActivity;

/**
 * Click handler that calls the settings activity's gono with the change-password activity class as
 * the target screen.
 */
public final class SetChangePasswordClick implements View.OnClickListener {
    final VelteFenSetActivity activity;

    public SetChangePasswordClick(VelteFenSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.gono(VelteFenChangePasswordActivity.class);
    }
}
