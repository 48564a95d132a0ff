/*
 * Click listener that closes the find-ID screen by calling finish on the activity it was given
 * when built.
 */
package unnamed;

import android.view.View;

import com.veltefen.eidsdk.activity.VelteFenFindeIDActivity;

public final class FindIdCloseClick implements View.OnClickListener {
    final VelteFenFindeIDActivity activity;

    public FindIdCloseClick(VelteFenFindeIDActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
