package unnamed;

import android.view.View;

import com.veltefen.eidsdk.activity.VelteFenProtocolActivity;

/**
 * Click handler that calls goBindType on the protocol activity it was given when built.
 */
public final class ProtocolBindTypeClick implements View.OnClickListener {
    final VelteFenProtocolActivity activity;

    public ProtocolBindTypeClick(VelteFenProtocolActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.goBindType();
    }
}
