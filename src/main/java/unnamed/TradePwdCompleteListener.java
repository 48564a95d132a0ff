/*
 * Forwards the finished trade-password entry from the secure edit text to the popup's password
 * callback, and drops the entry when no callback is set.
 */
package unnamed;

import com.veltefen.eidsdk.keyboard.EIDTradePwdPopUtils;
import com.veltefen.eidsdk.keyboard.SecurityPasswordEditText;

public final class TradePwdCompleteListener implements SecurityPasswordEditText.SecurityEditCompleListener {
	
	@Override
	public final void onNumCompleted(String num) {
		if(EIDTradePwdPopUtils.getPwdCallback(popUtils) != null){
			EIDTradePwdPopUtils.getPwdCallback(popUtils).callBaceTradePwd(num);
		}
	}
	
	
	final EIDTradePwdPopUtils popUtils;
	
	public TradePwdCompleteListener(EIDTradePwdPopUtils popUtils) {
		this.popUtils = popUtils;
	}
	
}
