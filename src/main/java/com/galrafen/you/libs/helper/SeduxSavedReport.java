/*
 * Sensor listener that takes at most one sample every 50 ms and compares the three axes with the
 * previous sample. It calls the shake listener when the change, scaled by the time between
 * samples, reaches the threshold.
 */
package com.galrafen.you.libs.helper;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * 摇一摇检测：两次采样间隔不少于50毫秒，
 * 摇晃速度达到阈值时触发摇一摇事件。
 */
public class SeduxSavedReport implements SensorEventListener {
    private float lastX;
    private float lastY;
    private float lastZ;
    private long lastUpdateTime;

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        long diffTime = currentTime - lastUpdateTime;
        // Samples closer than 50 ms are dropped without updating the stored values.
        if (diffTime < 50) {
            return;
        }
        lastUpdateTime = currentTime;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ);
        double shakeThreshold = 5000.0;
        // A change of (3,4,0) gives speed 5; over 50 ms that is 5/50*10000 = 1000, below 5000. A
        // 50 ms gap needs a speed of at least 25 to trigger.
        double triggerSpeed = speed / diffTime * 10000;
        if (triggerSpeed >= shakeThreshold && shakeListener != null) {
            shakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // ignore
    }


    private OnShakeListener shakeListener;

    public interface OnShakeListener {
        void onShake();
    }
}
