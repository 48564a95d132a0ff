package unnamed;

import android.view.View;

import com.veltefen.eidsdk.activity.TipsDialog;

/**
 * Click handler for the dialog's "yes" button that calls onYesClick on its listener. If no
 * listener has been set, the click does nothing.
 */
public final class TipsDialogYesClick implements View.OnClickListener {
    final TipsDialog dialog;

    public TipsDialogYesClick(TipsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (TipsDialog.getYesListener(dialog) != null) {
            TipsDialog.getYesListener(dialog).onYesClick();
        }
    }
}
