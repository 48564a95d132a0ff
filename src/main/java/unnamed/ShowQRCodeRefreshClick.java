package unnamed;

import android.view.View;

import com.veltefen.eidsdk.activity.VelteFenShowQRCodeActivity;

/**
 * Click handler that reads the QR-code activity's app id and calls openSettings with it.
 */
public final class ShowQRCodeRefreshClick implements View.OnClickListener {
    final VelteFenShowQRCodeActivity activity;

    public ShowQRCodeRefreshClick(VelteFenShowQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VelteFenShowQRCodeActivity.openSettings(activity, VelteFenShowQRCodeActivity.getAppId(this.activity));
    }
}
