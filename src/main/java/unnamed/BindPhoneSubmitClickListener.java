/*
 * Click listener that empties the tip text and then asks the bind-phone activity to request an SMS
 * code for the entered phone number.
 */
package unnamed;

import android.view.View;

import com.veltefen.eidsdk.activity.VelteFenBindPhoneActivity;

public final class BindPhoneSubmitClickListener implements
		android.view.View.OnClickListener {

	final VelteFenBindPhoneActivity activity;

	public BindPhoneSubmitClickListener(
			final VelteFenBindPhoneActivity myActivity) {
		activity = myActivity;
	}

	@Override
	public final void onClick(View v) {
		VelteFenBindPhoneActivity.getTipView(activity).setText("");
		// Whitespace around the input is trimmed before the number reaches requestSmsCode, and an
		// empty field is passed on as an empty string.
		VelteFenBindPhoneActivity.requestSmsCode(
				activity,
				VelteFenBindPhoneActivity.getPhoneInput(activity).getText()
						.toString().trim());
	}

}
