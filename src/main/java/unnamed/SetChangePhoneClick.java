package unnamed;

import android.view.View;

import com.veltefen.eidsdk.activity.VelteFenChangePhoneActivity;
import com.veltefen.eidsdk.activity.VelteFenSetActivity;

/**
 * Click handler that calls goChangePWD with the change-phone activity class and the text shown in
 * the settings phone view, converted to a String.
 */
public final class SetChangePhoneClick implements View.OnClickListener {
    final VelteFenSetActivity activity;

    public SetChangePhoneClick(VelteFenSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.goChangePWD(VelteFenChangePhoneActivity.class, VelteFenSetActivity.getPhoneView(activity).getText().toString());
    }
}
