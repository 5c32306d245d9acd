/*
 * Turns sensor readings into shake callbacks: each reading's three values are divided by Earth
 * gravity, combined into one magnitude and compared with a threshold before the registered
 * listener is notified. Every method first checks SafeCall.isDisabled and passes any Throwable to
 * SafeCall.handleThrowable, so an error is handed there instead of propagating into the sensor
 * framework.
 */
package app.shake

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import shield.SafeCall

class ShakeDetector() : SensorEventListener {
    private var listener: OnShakeListener? = null

    fun setListener(l: OnShakeListener?) {
        if (SafeCall.isDisabled(this)) return
        try {
            listener = l
        } catch (t: Throwable) {
            SafeCall.handleThrowable(t, this)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        if (SafeCall.isDisabled(this)) return
        try {
        } catch (t: Throwable) {
            SafeCall.handleThrowable(t, this)
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (SafeCall.isDisabled(this)) return
        try {
            // Read once into a local so the null check and the onShake call use the same
            // reference; with no listener the reading is ignored.
            val l = listener
            if (l != null) {
                val x: Float = event.values.get(0)
                val y: Float = event.values.get(1)
                val z: Float = event.values.get(2)
                val gX = (x / SensorManager.GRAVITY_EARTH).toDouble()
                val gY = (y / SensorManager.GRAVITY_EARTH).toDouble()
                val gZ = (z / SensorManager.GRAVITY_EARTH).toDouble()
                // Total acceleration in units of g; above 2.3 g counts as a shake
                val gForce =
                    Math.sqrt(gX * gX + gY * gY + gZ * gZ)
                // For example, (0, 0, 9.81) gives about 1 g and is ignored, while (20, 10, 10)
                // gives about 2.5 g, and every such reading calls onShake.
                if (gForce > 2.3) l.onShake()
            }
        } catch (t: Throwable) {
            SafeCall.handleThrowable(t, this)
        }
    }

    interface OnShakeListener {
        fun onShake()
    }

    companion object
}
