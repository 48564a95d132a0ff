package unnamed;

import android.view.View;

import com.veltefen.eidsdk.activity.VelteFenIssueTypeActivity;

/**
 * Click listener that closes the issue-type screen by calling finish on the held activity.
 */
public final class IssueTypeCloseClick implements View.OnClickListener {
    final VelteFenIssueTypeActivity activity;

    public IssueTypeCloseClick(VelteFenIssueTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
