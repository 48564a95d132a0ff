/*
 * Click handler that calls the protocol activity's openProtocolPage and passes it
 * EIDErrorCode.CANCLE as the code value.
 */
package unnamed;

import android.view.View;

import com.veltefen.eidsdk.activity.VelteFenProtocolActivity;
import com.veltefen.eidsdk.Utils.EIDErrorCode;

public final class ProtocolAgreementLinkClick implements View.OnClickListener {
    final VelteFenProtocolActivity activity;

    public ProtocolAgreementLinkClick(VelteFenProtocolActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VelteFenProtocolActivity.openProtocolPage(activity, EIDErrorCode.CANCLE);
    }
}
