package unnamed;

import com.veltefen.eidsdk.activity.BaseEidActivity;
import com.veltefen.eidsdk.activity.TipsDialog.onYesOnclickListener;

/**
 * Yes-listener that dismisses the tips dialog held by the given base activity and does nothing
 * else.
 */
public final class TipsYesListener implements onYesOnclickListener {
    final BaseEidActivity activity;

    public TipsYesListener(BaseEidActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onYesClick() {
        BaseEidActivity.getTipsDialog(activity).dismiss();
    }
}
