/*
 * Click listener that closes the forget-password screen by calling finish on the activity it
 * holds.
 */
package unnamed;

import android.view.View;

import com.veltefen.eidsdk.activity.VelteFenForgetPasswordActivity;

public final class ForgetPasswordCloseClick implements View.OnClickListener {
    final VelteFenForgetPasswordActivity activity;

    public ForgetPasswordCloseClick(VelteFenForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
