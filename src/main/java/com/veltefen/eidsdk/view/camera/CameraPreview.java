/*
 * Ties the camera to the surface's lifetime. surfaceCreated opens the camera and starts the
 * preview, then hands a focus manager to AutoFocusTask and starts the motion watcher;
 * surfaceDestroyed stops both and releases the camera. camera is null whenever no camera is open,
 * and focus() and takePicture() check it first.
 */
package com.veltefen.eidsdk.view.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.veltefen.eidsdk.Utils.EIDL;

import unnamed.AutoFocusTask;
import unnamed.CameraFocusCallback;

/**
 * 相机预览：Surface 创建时打开后置相机并开始预览，销毁时释放；
 * 手机静止时（SensorControler）与定时（AutoFocusManager）自动对焦。
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private Camera camera;
    private AutoFocusManager focusManager;
    private final SensorControler sensorControler;

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        sensorControler = new SensorControler(context);
        sensorControler.setCameraFocusListener(new CameraFocusCallback(this));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() opens the first back-facing camera and returns null if there is none;
            // the exception that follows is caught below.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            EIDL.e("camera open failed  " + e);
            if (camera != null) {
                camera.release();
                camera = null;
            }
            // Returning here skips creating the focus manager, so no focusing is started after a
            // failed open.
            return;
        }
        focusManager = new AutoFocusManager(camera);
        new AutoFocusTask(focusManager).execute();
        sensorControler.onStart();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        sensorControler.onStop();
        if (camera != null) {
            // Stopped before release so that no pending run calls autoFocus on a released camera;
            // focusManager is set whenever camera is non-null here.
            focusManager.stop();
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * 对焦一次（相机未打开时不做任何事）
     */
    public void focus() {
        if (camera != null) {
            try {
                camera.autoFocus(null);
            } catch (RuntimeException e) {
                EIDL.e("focus failed  " + e);
            }
        }
    }

    /**
     * 拍照，JPEG 数据交给 callback
     */
    public void takePicture(Camera.PictureCallback callback) {
        if (camera != null) {
            // The shutter and raw callbacks are null, so only the JPEG callback receives data.
            camera.takePicture(null, null, callback);
        }
    }
}
