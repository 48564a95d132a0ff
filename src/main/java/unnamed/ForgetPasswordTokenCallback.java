/*
 * TokenCallBack implementation whose doCallBack calls the forget-password activity's
 * launchLivenessCheck, so the liveness step starts when the callback is invoked.
 */
package unnamed;

import com.veltefen.eidsdk.activity.BaseEidActivity.TokenCallBack;
import com.veltefen.eidsdk.activity.VelteFenForgetPasswordActivity;

public final class ForgetPasswordTokenCallback implements TokenCallBack {
    final VelteFenForgetPasswordActivity activity;

    public ForgetPasswordTokenCallback(VelteFenForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doCallBack() {
        VelteFenForgetPasswordActivity.launchLivenessCheck(activity);
    }
}
