/*
 * Click listener that reports EIDErrorCode.CANCLE for the stored authenticate activity through
 * that activity's static reportError helper.
 */
package unnamed;

import android.view.View;

import com.veltefen.eidsdk.activity.VelteFenAuthenticateActivity;
import com.veltefen.eidsdk.Utils.EIDErrorCode;

public final class AuthenticateFirstClickListener implements
		android.view.View.OnClickListener {

	final VelteFenAuthenticateActivity activity;

	public AuthenticateFirstClickListener(
			final VelteFenAuthenticateActivity myActivity) {
		activity = myActivity;
	}

	@Override
	public final void onClick(View v) {
		// The clicked view is ignored, and only the stored activity and the error code are passed.
		VelteFenAuthenticateActivity.reportError(activity, EIDErrorCode.CANCLE);
	}

}
