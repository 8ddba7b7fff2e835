/*
 * Turns raw accelerometer readings into shake callbacks. start registers this object for the
 * default accelerometer, onSensorChanged tests each reading and calls the listener given to
 * setOnShakeListener, and stop unregisters it. lastShake is the only state carried from one
 * reading to the next.
 */
package adapter;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Listens to the accelerometer while started and tells of a shake: a reading of more than 2.5 g,
 * at most once a second.
 */
public class ShakeListener implements SensorEventListener {

    private static final float SHAKE_G = 2.5f;
    private static final long GAP_MS = 1000;

    public interface OnShakeListenerCallBack {
        void onShake();
    }

    private final SensorManager sensorManager;
    private OnShakeListenerCallBack onShakeListener;
    private long lastShake;

    public ShakeListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void start() {
        // On a device without an accelerometer, start does nothing and no shake is ever reported.
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    public void setOnShakeListener(OnShakeListenerCallBack listener) {
        onShakeListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Dividing by standard gravity gives each axis in g, and a phone at rest reads about 1 g.
        // For example, readings (0, 9.81, 24.5) give about (0, 1, 2.5), a magnitude near 2.69,
        // which counts as a shake.
        float x = event.values[0] / SensorManager.GRAVITY_EARTH;
        float y = event.values[1] / SensorManager.GRAVITY_EARTH;
        float z = event.values[2] / SensorManager.GRAVITY_EARTH;
        long now = SystemClock.elapsedRealtime();
        if (Math.sqrt(x * x + y * y + z * z) > SHAKE_G && now - lastShake > GAP_MS) {
            // The time is recorded even when no listener is set, so the one-second gap still
            // applies after one is added.
            lastShake = now;
            if (onShakeListener != null) {
                onShakeListener.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
