package unnamed;

import android.view.View;

import com.veltefen.eidsdk.activity.TipsDialog;

/**
 * Click handler for the dialog's "no" button that calls onNoClick on its listener. If no listener
 * has been set, the click does nothing.
 */
public final class TipsDialogNoClick implements View.OnClickListener {
    final TipsDialog dialog;

    public TipsDialogNoClick(TipsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (TipsDialog.getNoListener(dialog) != null) {
            TipsDialog.getNoListener(dialog).onNoClick();
        }
    }
}
