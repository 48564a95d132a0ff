package unnamed;

import android.view.View;

import com.veltefen.eidsdk.activity.VelteFenShowQRCodeActivity;
import com.veltefen.eidsdk.Utils.EIDErrorCode;

/**
 * Click handler that cancels the QR-code screen. It removes pending messages with code 101 from
 * the activity's handler, then calls failAndReturn with EIDErrorCode.CANCLE.
 */
public final class ShowQRCodeCancelClick implements View.OnClickListener {
    final VelteFenShowQRCodeActivity activity;

    public ShowQRCodeCancelClick(VelteFenShowQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // ShowQRCodeHandler sends a status request for each 101 message, so this call stops queued
        // requests from firing after the cancel.
        VelteFenShowQRCodeActivity.getHandler(activity).removeMessages(101);
        VelteFenShowQRCodeActivity.failAndReturn(activity, EIDErrorCode.CANCLE);
    }
}
