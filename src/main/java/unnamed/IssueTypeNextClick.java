package unnamed;

import android.view.View;

import com.veltefen.eidsdk.R;
import com.veltefen.eidsdk.Utils.EIDIssueType;
import com.veltefen.eidsdk.activity.VelteFenIssueTypeActivity;

/**
 * Click handler that reads the checked radio button and calls the activity's goNEXT with the issue
 * type matching that button.
 */
public final class IssueTypeNextClick implements View.OnClickListener {
    final VelteFenIssueTypeActivity activity;

    public IssueTypeNextClick(VelteFenIssueTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int checkedRadioButtonId = VelteFenIssueTypeActivity.getRadioGroup(activity).getCheckedRadioButtonId();
        if (checkedRadioButtonId == R.id.rbocr) {
            activity.goNEXT(EIDIssueType.ISSUE_OCR);
        } else if (checkedRadioButtonId == R.id.rbreal) {
            activity.goNEXT(EIDIssueType.ISSUE_REAL_NAME);
        } else {
            // Any other id takes this branch and gets the NFC card-reading type, including the -1
            // that getCheckedRadioButtonId returns when no button is checked.
            activity.goNEXT(EIDIssueType.ISSUE_READCARD_NFC);
        }
    }
}
