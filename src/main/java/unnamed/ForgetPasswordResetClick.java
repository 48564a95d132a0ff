/*
 * Click handler that clears the forget-password tip view before calling verifySmsCode, so a
 * message shown by an earlier try is gone before the check reports again.
 */
package unnamed;

import android.view.View;

import com.veltefen.eidsdk.activity.VelteFenForgetPasswordActivity;

public final class ForgetPasswordResetClick implements View.OnClickListener {
    final VelteFenForgetPasswordActivity activity;

    public ForgetPasswordResetClick(VelteFenForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VelteFenForgetPasswordActivity.getTipView(activity).setText("");
        VelteFenForgetPasswordActivity.verifySmsCode(activity);
    }
}
