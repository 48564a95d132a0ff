/*
 * Click handler that clears the tip view, then sends the phone input's text, trimmed of
 * surrounding whitespace, to the activity's sendSmsCode; the text is passed on without a length
 * check.
 */
package unnamed;

import android.view.View;

import com.veltefen.eidsdk.activity.VelteFenForgetPasswordActivity;

public final class ForgetPasswordSubmitClick implements View.OnClickListener {
    final VelteFenForgetPasswordActivity activity;

    public ForgetPasswordSubmitClick(VelteFenForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VelteFenForgetPasswordActivity.getTipView(activity).setText("");
        VelteFenForgetPasswordActivity.sendSmsCode(activity, VelteFenForgetPasswordActivity.getPhoneInput(activity).getText().toString().trim());
    }
}
