/*
 * Click listener that closes the card-reading screen by calling finish on the held activity.
 */
package unnamed;

import android.view.View;

import com.veltefen.eidsdk.activity.VelteFenReadCardActivity;

public final class ReadCardCloseClick implements View.OnClickListener {
    final VelteFenReadCardActivity activity;

    public ReadCardCloseClick(VelteFenReadCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
