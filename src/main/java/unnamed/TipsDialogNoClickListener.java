/*
 * Handles the tips dialog's No button by dismissing the dialog that BaseEidActivity holds for the
 * given activity.
 */
package unnamed;

import com.veltefen.eidsdk.activity.BaseEidActivity;
import com.veltefen.eidsdk.activity.TipsDialog;

public final class TipsDialogNoClickListener implements TipsDialog.onNoOnclickListener {

@Override
public final void onNoClick() {
	BaseEidActivity.getTipsDialog(activity).dismiss();
}


final BaseEidActivity activity;

public TipsDialogNoClickListener(BaseEidActivity activity) {
	this.activity = activity;
}
}
