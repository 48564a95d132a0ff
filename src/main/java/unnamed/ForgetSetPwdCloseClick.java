/*
 * Click listener that closes the reset-password screen by calling finish on the held activity.
 */
package unnamed;

import android.view.View;

import com.veltefen.eidsdk.activity.VelteFenForgetSetPwdActivity;

public final class ForgetSetPwdCloseClick implements View.OnClickListener {
    final VelteFenForgetSetPwdActivity activity;

    public ForgetSetPwdCloseClick(VelteFenForgetSetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
