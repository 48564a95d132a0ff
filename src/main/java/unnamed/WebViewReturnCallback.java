/*
 * TokenCallBack that logs the activity's pdf id, builds a JSON success reply carrying that id, and
 * passes the reply as a string to returnAPP on the controller's activity.
 */
package unnamed;

import com.veltefen.eidsdk.Utils.EIDL;
import com.veltefen.eidsdk.activity.BaseEidActivity.TokenCallBack;
import com.veltefen.eidsdk.activity.VelteFenAuthenticateActivity;
import com.veltefen.eidsdk.activity.VelteFenAuthenticateActivity.WebViewController;

import org.json.JSONObject;

public final class WebViewReturnCallback implements TokenCallBack {

	final WebViewController controller;

	public WebViewReturnCallback(final WebViewController myController) {
		controller = myController;
	}

	@Override
	public final void doCallBack() {
		// getPdfId is read once for this log line and again for the JSON field, so both uses see
		// whatever value it returns at each call.
		EIDL.e("    pdfid    "
				+ VelteFenAuthenticateActivity.getPdfId(controller.activity));
		JSONObject object = new JSONObject();
		// Any exception from put is caught and printed, and the object is still sent below,
		// possibly with only some of its fields filled.
		try {
			object.put("result", "Y");
			object.put("result_detail", "0000000");
			object.put("result_desc", "成功");
			object.put("pdf_id",
					(VelteFenAuthenticateActivity.getPdfId(controller.activity)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The reply goes out as the JSON text of the object, built from the fixed values result Y,
		// the result detail and the result description, plus pdf_id.
		controller.activity.returnAPP(object.toString());
	}

}
