/*
 * Click listener that closes the bind-phone activity it holds by calling finish, with no other
 * step.
 */
package unnamed;

import android.view.View;

import com.veltefen.eidsdk.activity.VelteFenBindPhoneActivity;

public final class BindPhoneCloseClickListener implements
		android.view.View.OnClickListener {

	final VelteFenBindPhoneActivity activity;

	public BindPhoneCloseClickListener(
			final VelteFenBindPhoneActivity myActivity) {
		activity = myActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
