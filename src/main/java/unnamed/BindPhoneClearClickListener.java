/*
 * Click listener that empties the tip text on the bind-phone screen and then calls the static
 * verifyCode with the stored activity.
 */
package unnamed;

import android.view.View;

import com.veltefen.eidsdk.activity.VelteFenBindPhoneActivity;

public final class BindPhoneClearClickListener implements
		android.view.View.OnClickListener {

	final VelteFenBindPhoneActivity activity;

	public BindPhoneClearClickListener(
			final VelteFenBindPhoneActivity myActivity) {
		activity = myActivity;
	}

	@Override
	public final void onClick(View v) {
		// The tip is emptied before verifyCode runs, so any tip that verifyCode sets is not
		// overwritten here.
		VelteFenBindPhoneActivity.getTipView(activity).setText("");
		VelteFenBindPhoneActivity.verifyCode(activity);
	}

}
