/*
 * No-button listener for the tips dialog that dismisses the dialog it gets from the stored
 * activity through BaseEidActivity.getTipsDialog.
 */
package unnamed;

import com.veltefen.eidsdk.activity.BaseEidActivity;
import com.veltefen.eidsdk.activity.TipsDialog;

public final class TipsDialogNoClickListener2 implements
		TipsDialog.onNoOnclickListener {
	
	final BaseEidActivity activity;
	
	public TipsDialogNoClickListener2(final BaseEidActivity myActivity) {
		activity = myActivity;
	}
	
	@Override
	public final void onNoClick() {
		BaseEidActivity.getTipsDialog(activity).dismiss();
	}
	
}
