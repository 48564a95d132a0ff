/*
 * TextWatcher for the bind-phone screen whose three callbacks all have empty bodies, so attaching
 * it reacts to no text change at all.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.veltefen.eidsdk.activity.VelteFenBindPhoneActivity;

public final class PhoneTextWatcher implements TextWatcher {

	/**
	 * The activity is stored, but none of the callbacks reads it.
	 */
	final VelteFenBindPhoneActivity activity;

	public PhoneTextWatcher(final VelteFenBindPhoneActivity myActivity) {
		activity = myActivity;
	}

	@Override
	public final void afterTextChanged(Editable s) {

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
