/*
 * Click handler that starts the card-reading activity's liveness check through startLivenessCheck.
 */
package unnamed;

import android.view.View;

import com.veltefen.eidsdk.activity.VelteFenReadCardActivity;

public final class ReadCardStartClick implements View.OnClickListener {
    final VelteFenReadCardActivity activity;

    public ReadCardStartClick(VelteFenReadCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VelteFenReadCardActivity.startLivenessCheck(activity);
    }
}
