/*
 * Forwards each focus event from the sensor controller's listener to the camera preview by calling
 * its focus method.
 */
package unnamed;

import com.veltefen.eidsdk.view.camera.CameraPreview;
import com.veltefen.eidsdk.view.camera.SensorControler;

public final class CameraFocusCallback implements SensorControler.CameraFocusListener {

@Override
public final void onFocus() {
	cameraPreview.focus();
}


final CameraPreview cameraPreview;
	
public CameraFocusCallback(CameraPreview cameraPreview) {
	this.cameraPreview = cameraPreview;
}
}
