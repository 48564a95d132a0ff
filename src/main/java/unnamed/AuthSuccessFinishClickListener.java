/*
 * Click listener that closes the success activity it holds by calling finish, without passing any
 * result or success type.
 */
package unnamed;

import android.view.View;

import com.veltefen.eidsdk.activity.VelteFenAuthSuccessActivity;

public final class AuthSuccessFinishClickListener implements
		android.view.View.OnClickListener {

	final VelteFenAuthSuccessActivity activity;

	public AuthSuccessFinishClickListener(
			final VelteFenAuthSuccessActivity myActivity) {
		activity = myActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
