/*
 * Click handler that blanks the message view, then reads the phone input and hands its text to the
 * activity's requestSmsCode.
 */
package unnamed;

import android.view.View;

import com.veltefen.eidsdk.activity.VelteFenFindeIDActivity;

public final class FindIdSubmitClick implements View.OnClickListener {
    final VelteFenFindeIDActivity activity;

    public FindIdSubmitClick(VelteFenFindeIDActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VelteFenFindeIDActivity.getMessageView(activity).setText("");
        // The text is trimmed first, so "  abc " arrives as "abc"; no length or emptiness check is
        // made here.
        VelteFenFindeIDActivity.requestSmsCode(activity, VelteFenFindeIDActivity.getPhoneInput(activity).getText().toString().trim());
    }
}
