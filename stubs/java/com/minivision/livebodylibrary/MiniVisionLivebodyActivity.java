/*
 * Stand-in for the liveness/face-capture SDK's screen (com.minivision.livebodylibrary), which needs
 * a device camera and a detection model that are not available here. It does no detection: on
 * create it writes one plain JPEG (a solid 480x640 picture, as no camera frame comes) to its cache
 * dir and finishes with RESULT_OK, "detectResultCode" 1 and "imagePath" - the extras its caller
 * EIDPortraitActivity reads.
 */
package com.minivision.livebodylibrary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class MiniVisionLivebodyActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bitmap frame = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
		frame.eraseColor(Color.rgb(200, 180, 160));
		File file = new File(getCacheDir(), "liveness.jpg");
		try (OutputStream os = new FileOutputStream(file)) {
			frame.compress(Bitmap.CompressFormat.JPEG, 90, os);
		} catch (IOException e) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		Intent data = new Intent();
		data.putExtra("detectResultCode", 1);
		data.putExtra("imagePath", file.getAbsolutePath());
		setResult(RESULT_OK, data);
		finish();
	}
}
