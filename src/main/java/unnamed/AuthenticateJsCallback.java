/*
 * ValueCallback for the authenticate screen that writes each value it receives to the log through
 * EIDL.e.
 */
package unnamed;

import android.webkit.ValueCallback;

import com.veltefen.eidsdk.Utils.EIDL;
import com.veltefen.eidsdk.activity.VelteFenAuthenticateActivity;

public final class AuthenticateJsCallback implements ValueCallback {

	final VelteFenAuthenticateActivity activity;

	public AuthenticateJsCallback(final VelteFenAuthenticateActivity myActivity) {
		activity = myActivity;
	}

	/**
	 * Only logs the JavaScript result.
	 */
	@Override
	public final void onReceiveValue(Object value) {
		// The value is joined to the text by string concatenation, so a null value is logged as
		// the word null.
		EIDL.e("     JS 返回结果      " + value);
	}

}
