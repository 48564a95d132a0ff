/*
 * Click listener that hands its stored ID-info activity to the static startByAuthType.
 */
package unnamed;

import android.view.View;

import com.veltefen.eidsdk.activity.VelteFenAuthIDInfoActivity;

public final class IdInfoSecondClickListener implements
		android.view.View.OnClickListener {

	final VelteFenAuthIDInfoActivity activity;

	public IdInfoSecondClickListener(final VelteFenAuthIDInfoActivity myActivity) {
		activity = myActivity;
	}

	@Override
	public final void onClick(View v) {
		// The clicked view is ignored, and only the stored activity is passed on.
		VelteFenAuthIDInfoActivity.startByAuthType(activity);
	}

}
