/*
 * Click listener that hands EIDErrorCode.CANCLE for the record activity it holds to that
 * activity's static failWith helper.
 */
package unnamed;

import android.view.View;

import com.veltefen.eidsdk.activity.VelteFenAuthRecordActivity;
import com.veltefen.eidsdk.Utils.EIDErrorCode;

public final class AuthRecordFirstClickListener implements
		android.view.View.OnClickListener {

	final VelteFenAuthRecordActivity activity;

	public AuthRecordFirstClickListener(
			final VelteFenAuthRecordActivity myActivity) {
		activity = myActivity;
	}

	@Override
	public final void onClick(View v) {
		// failWith is static, so the stored activity is passed in explicitly.
		VelteFenAuthRecordActivity.failWith(activity, EIDErrorCode.CANCLE);
	}

}
