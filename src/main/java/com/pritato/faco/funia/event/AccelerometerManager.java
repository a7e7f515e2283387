package com.pritato.faco.funia.event;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Listens to the accelerometer and hands its readings, and each shake, to an AccelerometerListener.
 */
public class AccelerometerManager implements SensorEventListener {

	/** A reading counts as a shake when its force passes gravity by this much, in m/s². */
	private static final float SHAKE_THRESHOLD = 10f;

	/** After a shake, further shakes are ignored for this long, in milliseconds. */
	private static final long SHAKE_INTERVAL = 1000;

	private SensorManager sensorManager;
	private AccelerometerListener listener;
	private long nextShakeTime = 0;

	public AccelerometerManager(Context context, AccelerometerListener listener) {
		this.sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		this.listener = listener;
	}

	public void startListening() {
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
	}

	public void stopListening() {
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		listener.onAccelerationChanged(x, y, z);
		float force = (float) Math.sqrt(x * x + y * y + z * z)
				- SensorManager.GRAVITY_EARTH;
		long now = SystemClock.uptimeMillis();
		if (force > SHAKE_THRESHOLD && now >= nextShakeTime) {
			nextShakeTime = now + SHAKE_INTERVAL;
			listener.onShake(force);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
