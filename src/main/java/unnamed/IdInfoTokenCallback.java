/*
 * TokenCallBack that reports EIDErrorCode.TOKEN_TIMEOUT for the stored ID-info activity through
 * that activity's static failWith helper.
 */
package unnamed;

import com.veltefen.eidsdk.activity.BaseEidActivity.TokenCallBack;
import com.veltefen.eidsdk.activity.VelteFenAuthIDInfoActivity;
import com.veltefen.eidsdk.Utils.EIDErrorCode;

public final class IdInfoTokenCallback implements TokenCallBack {

	final VelteFenAuthIDInfoActivity activity;

	public IdInfoTokenCallback(final VelteFenAuthIDInfoActivity myActivity) {
		activity = myActivity;
	}

	@Override
	public final void doCallBack() {
		// This takes the same failWith path as the cancel button and differs only in the error
		// code.
		VelteFenAuthIDInfoActivity.failWith(activity, EIDErrorCode.TOKEN_TIMEOUT);
	}

}
