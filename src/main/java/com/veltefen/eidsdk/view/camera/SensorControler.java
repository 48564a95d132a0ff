/*
 * Watches the accelerometer and calls the focus listener once each time the phone moves and then
 * settles. Each reading is compared with the previous one: a large change sets moving, and the
 * first small change after that clears it and triggers onFocus.
 */
package com.veltefen.eidsdk.view.camera;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 加速度传感器监听：手机移动后再次静止时通知对焦
 */
public class SensorControler implements SensorEventListener {

    public interface CameraFocusListener {
        void onFocus();
    }

    /** 相邻两次读数三轴变化之和超过此值（m/s²）视为移动 */
    private static final float MOVE_THRESHOLD = 1.4f;

    private final SensorManager sensorManager;
    private CameraFocusListener focusListener;
    private float[] last;
    private boolean moving;

    public SensorControler(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setCameraFocusListener(CameraFocusListener listener) {
        focusListener = listener;
    }

    public void onStart() {
        // Clearing the last reading keeps the first event after a restart from being compared with
        // one taken before onStop.
        last = null;
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            // Without an accelerometer nothing is registered, and onFocus is never called.
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void onStop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] v = event.values;
        if (last != null) {
            // Example: going from (0, 9.8, 0) to (1, 9.0, 0.2) sums to 1 + 0.8 + 0.2 = 2.0, above
            // 1.4, so moving is set; a following change summing 0.3 clears it and fires onFocus
            // once.
            float delta = Math.abs(v[0] - last[0]) + Math.abs(v[1] - last[1]) + Math.abs(v[2] - last[2]);
            if (delta > MOVE_THRESHOLD) {
                moving = true;
            } else if (moving) {
                // 移动后静止下来
                moving = false;
                if (focusListener != null) {
                    focusListener.onFocus();
                }
            }
        }
        // The values are copied because the system may reuse the event's array for later readings.
        last = new float[]{v[0], v[1], v[2]};
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
