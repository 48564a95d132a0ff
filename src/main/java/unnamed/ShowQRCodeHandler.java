package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.veltefen.eidsdk.Utils.EIDL;
import com.veltefen.eidsdk.activity.VelteFenShowQRCodeActivity;

/**
 * Handler bound to the given Looper that serves the QR-code screen. It sends a scan-status request
 * for code 101 and moves to the confirm step for code 111.
 */
public final class ShowQRCodeHandler extends Handler {
    final VelteFenShowQRCodeActivity activity;

    public ShowQRCodeHandler(VelteFenShowQRCodeActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        int i = message.what;
        // Codes other than 101 and 111 are ignored.
        if (i != 101) {
            if (i == 111) {
                VelteFenShowQRCodeActivity.jumpToConfirmIdInfo(activity, "1");
            }
        } else {
            // The logged poll count is the value before this request's increment. This handler
            // does not post another 101 message itself.
            EIDL.e(" num  " + VelteFenShowQRCodeActivity.getPollCount(activity));
            // The request body carries the activity's current QR code, and the request is tagged
            // "SCANSTATUS".
            VelteFenShowQRCodeActivity.sendRequest(activity, "https://sdk-server.example:8084/eidissue/sdk/service/qrcode/scanstatus.do", "{qr_code:\'" + VelteFenShowQRCodeActivity.getQrCode(activity) + "\'}", "SCANSTATUS");
            VelteFenShowQRCodeActivity.nextPollCount(activity);
        }
    }
}
