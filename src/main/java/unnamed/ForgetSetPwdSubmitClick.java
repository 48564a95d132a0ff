package unnamed;

import android.view.View;

import com.veltefen.eidsdk.activity.VelteFenForgetSetPwdActivity;

/**
 * Click handler that calls the reset-password activity's submitPin; it runs no input checks of its
 * own before doing so.
 */
public final class ForgetSetPwdSubmitClick implements View.OnClickListener {
    final VelteFenForgetSetPwdActivity activity;

    public ForgetSetPwdSubmitClick(VelteFenForgetSetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VelteFenForgetSetPwdActivity.submitPin(activity);
    }
}
