/*
 * Keeps the camera refocusing: run() starts a focus, onAutoFocus schedules the next run two
 * seconds after each focus finishes, and stop() ends the loop. Runs are posted to a main-looper
 * handler, and the volatile flag makes a stop() called from another thread visible to them.
 */
package com.veltefen.eidsdk.view.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.veltefen.eidsdk.Utils.EIDL;

/**
 * 定时自动对焦：start() 后每次对焦结束两秒再对焦，直到 stop()
 */
public class AutoFocusManager implements Camera.AutoFocusCallback, Runnable {

    private static final long INTERVAL_MS = 2000;

    private final Camera camera;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean stopped;

    public AutoFocusManager(Camera camera) {
        this.camera = camera;
    }

    /**
     * 开始自动对焦（可在任意线程调用）
     */
    public void start() {
        handler.post(this);
    }

    public void stop() {
        stopped = true;
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (stopped) {
            return;
        }
        try {
            // If autoFocus throws, no callback follows, so no further run is scheduled and the
            // loop ends until start() is called again.
            camera.autoFocus(this);
        } catch (RuntimeException e) {
            EIDL.e("autoFocus failed  " + e);
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (!stopped) {
            handler.postDelayed(this, INTERVAL_MS);
        }
    }
}
