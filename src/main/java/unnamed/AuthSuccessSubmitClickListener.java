/*
 * Click listener that ends the success activity through finishWith, reading the result and the
 * success type from that same activity.
 */
package unnamed;

import android.view.View;

import com.veltefen.eidsdk.activity.VelteFenAuthSuccessActivity;

public final class AuthSuccessSubmitClickListener implements
		android.view.View.OnClickListener {

	final VelteFenAuthSuccessActivity activity;

	public AuthSuccessSubmitClickListener(
			final VelteFenAuthSuccessActivity myActivity) {
		activity = myActivity;
	}

	@Override
	public final void onClick(View v) {
		// Both values are read when the click happens, not when the listener is built, so whatever
		// the activity holds at that moment is used.
		VelteFenAuthSuccessActivity.finishWith(activity, VelteFenAuthSuccessActivity.getResult(activity),
				VelteFenAuthSuccessActivity.getSuccessType(activity));
	}

}
