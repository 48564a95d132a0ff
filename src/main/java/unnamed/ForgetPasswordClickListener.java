/*
 * Opens the forgot-password screen when the clicked view's context has the confirm-login
 * activity's simple class name; a click from any other context does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.veltefen.eidsdk.activity.VelteFenForgetPasswordActivity;
import com.veltefen.eidsdk.keyboard.EIDTradePwdPopUtils;

public final class ForgetPasswordClickListener implements View.OnClickListener {

@Override
public final void onClick(View v) {
	if(v.getContext().getClass().getSimpleName().equals("VelteFenConfirmLoginActivity")){
		Intent intent = new Intent(activity, VelteFenForgetPasswordActivity.class);
		// The new screen gets all of the current intent's extras plus keyboard_type.
		// FLAG_ACTIVITY_FORWARD_RESULT passes the current screen's result request on to the new
		// screen, and finish then closes the current screen.
		intent.putExtras(activity.getIntent());
		intent.putExtra("keyboard_type", "VelteFenConfirmLoginActivity");
		intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		activity.startActivity(intent);
		activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		activity.finish();
	}
}


final Activity activity;
final EIDTradePwdPopUtils popUtils;

public ForgetPasswordClickListener(EIDTradePwdPopUtils popUtils, Activity activity) {
	this.popUtils = popUtils;
	this.activity = activity;
}
}
