/*
 * Click listener that closes the real-name screen by calling finish on the held activity.
 */
package unnamed;

import android.view.View;

import com.veltefen.eidsdk.activity.VelteFenRealNameActivity;

public final class RealNameCloseClick implements View.OnClickListener {
    final VelteFenRealNameActivity activity;

    public RealNameCloseClick(VelteFenRealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
