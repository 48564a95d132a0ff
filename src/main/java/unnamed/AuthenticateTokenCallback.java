/*
 * TokenCallBack that reports EIDErrorCode.TOKEN_TIMEOUT for the stored authenticate activity
 * through that activity's static reportError helper.
 */
package unnamed;

import com.veltefen.eidsdk.activity.BaseEidActivity.TokenCallBack;
import com.veltefen.eidsdk.activity.VelteFenAuthenticateActivity;
import com.veltefen.eidsdk.Utils.EIDErrorCode;

public final class AuthenticateTokenCallback implements TokenCallBack {

	final VelteFenAuthenticateActivity activity;

	public AuthenticateTokenCallback(
			final VelteFenAuthenticateActivity myActivity) {
		activity = myActivity;
	}

	@Override
	public final void doCallBack() {
		// This takes the same reportError path as the cancel button and differs only in the error
		// code.
		VelteFenAuthenticateActivity.reportError(activity, EIDErrorCode.TOKEN_TIMEOUT);
	}

}
