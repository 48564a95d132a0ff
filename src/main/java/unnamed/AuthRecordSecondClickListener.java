/*
 * Click listener that hands its stored record activity to the static startByAuthType.
 */
package unnamed;

import android.view.View;

import com.veltefen.eidsdk.activity.VelteFenAuthRecordActivity;

public final class AuthRecordSecondClickListener implements
		android.view.View.OnClickListener {

	final VelteFenAuthRecordActivity activity;

	public AuthRecordSecondClickListener(
			final VelteFenAuthRecordActivity myActivity) {
		activity = myActivity;
	}

	@Override
	public final void onClick(View v) {
		// The clicked view is ignored, and only the stored activity is passed on.
		VelteFenAuthRecordActivity.startByAuthType(activity);
	}

}
