/*
 * TokenCallBack that reports EIDErrorCode.TOKEN_TIMEOUT for the stored record activity through
 * that activity's static failWith helper.
 */
package unnamed;

import com.veltefen.eidsdk.activity.BaseEidActivity.TokenCallBack;
import com.veltefen.eidsdk.activity.VelteFenAuthRecordActivity;
import com.veltefen.eidsdk.Utils.EIDErrorCode;

public final class AuthRecordTokenCallback implements TokenCallBack {

	final VelteFenAuthRecordActivity activity;

	public AuthRecordTokenCallback(final VelteFenAuthRecordActivity myActivity) {
		activity = myActivity;
	}

	@Override
	public final void doCallBack() {
		// This takes the same failWith path as the cancel button and differs only in the error
		// code.
		VelteFenAuthRecordActivity.failWith(activity, EIDErrorCode.TOKEN_TIMEOUT);
	}

}
