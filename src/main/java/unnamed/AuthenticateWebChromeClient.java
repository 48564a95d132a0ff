/*
 * WebChromeClient that copies each page title the WebView reports into the title view of the
 * authenticate activity.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.veltefen.eidsdk.activity.VelteFenAuthenticateActivity;

public final class AuthenticateWebChromeClient extends WebChromeClient {

	final VelteFenAuthenticateActivity activity;

	public AuthenticateWebChromeClient(
			final VelteFenAuthenticateActivity myActivity) {
		activity = myActivity;
	}

	@Override
	public final void onReceivedTitle(WebView view, String title) {
		// The superclass runs first so its default handling is kept, and the title is then shown
		// exactly as received.
		super.onReceivedTitle(view, title);
		VelteFenAuthenticateActivity.getTitleView(activity).setText(title);
	}

}
