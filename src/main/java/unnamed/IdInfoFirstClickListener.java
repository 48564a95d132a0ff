/*
 * Click listener that hands EIDErrorCode.CANCLE for the stored ID-info activity to that activity's
 * static failWith helper.
 */
package unnamed;

import android.view.View;

import com.veltefen.eidsdk.activity.VelteFenAuthIDInfoActivity;
import com.veltefen.eidsdk.Utils.EIDErrorCode;

public final class IdInfoFirstClickListener implements android.view.View.OnClickListener {
	
	final VelteFenAuthIDInfoActivity activity;
	
	public IdInfoFirstClickListener(final VelteFenAuthIDInfoActivity myActivity) {
		activity = myActivity;
	}
	
	@Override
	public final void onClick(View v) {
		// The clicked view is ignored, and only the stored activity and the error code are passed.
		VelteFenAuthIDInfoActivity.failWith(activity, EIDErrorCode.CANCLE);
	}
	
}
