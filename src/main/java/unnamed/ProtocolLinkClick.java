package unnamed;

import android.view.View;

import com.veltefen.eidsdk.activity.VelteFenProtocolActivity;
import com.veltefen.eidsdk.Utils.EIDErrorCode;

/**
 * Click handler that calls openProtocolPage on the protocol activity with EIDErrorCode.CANCLE, the
 * same call that ProtocolAgreementLinkClick makes.
 */
public final class ProtocolLinkClick implements View.OnClickListener {
    final VelteFenProtocolActivity activity;

    public ProtocolLinkClick(VelteFenProtocolActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VelteFenProtocolActivity.openProtocolPage(activity, EIDErrorCode.CANCLE);
    }
}
