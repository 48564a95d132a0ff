package unnamed;

import android.view.View;

import com.veltefen.eidsdk.activity.VelteFenSetActivity;

/**
 * Click handler that reads the settings activity's app id and calls openQrCodeActivity with it.
 */
public final class SetLogoutClick implements View.OnClickListener {
    final VelteFenSetActivity activity;

    public SetLogoutClick(VelteFenSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VelteFenSetActivity.openQrCodeActivity(activity, VelteFenSetActivity.getAppId(activity));
    }
}
