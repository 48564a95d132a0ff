/*
 * Click handler that first blanks the find-ID message view and then runs the activity's
 * verifyCodeAndStart step, so no earlier message stays visible during the new attempt.
 */
package unnamed;

import android.view.View;

import com.veltefen.eidsdk.activity.VelteFenFindeIDActivity;

public final class FindIdResetClick implements View.OnClickListener {
    final VelteFenFindeIDActivity activity;

    public FindIdResetClick(VelteFenFindeIDActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VelteFenFindeIDActivity.getMessageView(activity).setText("");
        VelteFenFindeIDActivity.verifyCodeAndStart(activity);
    }
}
