package unnamed;

import android.view.View;

import com.veltefen.eidsdk.activity.VelteFenSetPasswordActivity;

/**
 * Click listener that closes the set-password screen by calling finish on the held activity.
 */
public final class SetPasswordCloseClick implements View.OnClickListener {
    final VelteFenSetPasswordActivity activity;

    public SetPasswordCloseClick(VelteFenSetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
