/*
 * Click listener that dismisses the popup window which EIDTradePwdPopUtils holds for the given
 * popUtils instance.
 */
package unnamed;

import android.view.View;

import com.veltefen.eidsdk.keyboard.EIDTradePwdPopUtils;

public final class DismissPopClickListener implements View.OnClickListener {

@Override
public final void onClick(View v) {
	EIDTradePwdPopUtils.getPopupWindow(popUtils).dismiss();
}


final EIDTradePwdPopUtils popUtils;

public DismissPopClickListener(EIDTradePwdPopUtils popUtils) {
	this.popUtils = popUtils;
}
}
