package unnamed;

import android.view.View;

import com.veltefen.eidsdk.activity.VelteFenSuccessActivity;

/**
 * Click handler that turns the success activity's JSON object into a string and passes it to
 * sendResult.
 */
public final class SuccessActionClick implements View.OnClickListener {
    final VelteFenSuccessActivity activity;

    public SuccessActionClick(VelteFenSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VelteFenSuccessActivity.sendResult(activity, VelteFenSuccessActivity.getJson(activity).toString());
    }
}
