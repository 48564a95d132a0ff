package unnamed;

import com.veltefen.eidsdk.activity.BaseEidActivity.TokenCallBack;
import com.veltefen.eidsdk.activity.VelteFenSetPasswordActivity;
import com.veltefen.eidsdk.Utils.EIDErrorCode;

/**
 * TokenCallBack implementation whose doCallBack ends the set-password flow through returnFailure
 * with EIDErrorCode.TOKEN_TIMEOUT.
 */
public final class SetPasswordTokenCallback implements TokenCallBack {
    final VelteFenSetPasswordActivity activity;

    public SetPasswordTokenCallback(VelteFenSetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doCallBack() {
        VelteFenSetPasswordActivity.returnFailure(activity, EIDErrorCode.TOKEN_TIMEOUT);
    }
}
