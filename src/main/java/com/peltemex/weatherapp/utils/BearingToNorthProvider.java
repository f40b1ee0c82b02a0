/*
 * Turns accelerometer and magnetometer readings into a compass bearing in degrees from north, 0 to
 * 360. start registers for both sensors and stop unregisters them. Each event stores the latest
 * vector of its sensor. Once both vectors have arrived, each event computes the bearing, and the
 * listener hears of it only when it first appears or changes by at least a degree.
 */
package com.peltemex.weatherapp.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * The device's bearing to north, in degrees, from its accelerometer and magnetometer.
 */
public class BearingToNorthProvider implements SensorEventListener {
    public interface ChangeEventListener {
        void onBearingChanged(double bearing);
    }

    /**
     * Smaller changes are not reported, so a listener isn't called for sensor jitter.
     */
    private static final double MIN_CHANGE = 1.0;
    private final SensorManager mSensorManager;
    private final float[] mGravity = new float[3];
    private final float[] mGeomagnetic = new float[3];
    /**
     * A bearing needs both vectors, so nothing is reported until each sensor has sent at least one
     * reading.
     */
    private boolean mHasGravity, mHasGeomagnetic;
    /**
     * NaN means no bearing yet, so the first one computed is always reported.
     */
    private double mBearing = Double.NaN;
    private ChangeEventListener mChangeEventListener;

    public BearingToNorthProvider(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setChangeEventListener(ChangeEventListener changeEventListener) {
        mChangeEventListener = changeEventListener;
    }

    public void start() {
        // SENSOR_DELAY_UI gives a rate fit for updating the screen.
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI);
    }

    public void stop() {
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Copies the values, because the event's array is not kept past the call.
            System.arraycopy(event.values, 0, mGravity, 0, 3);
            mHasGravity = true;
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, mGeomagnetic, 0, 3);
            mHasGeomagnetic = true;
        }
        float[] rotation = new float[9];
        // getRotationMatrix returns false when it cannot derive a rotation from the two vectors;
        // the reading is then skipped.
        if (mHasGravity && mHasGeomagnetic && SensorManager.getRotationMatrix(rotation, null, mGravity, mGeomagnetic)) {
            float[] orientation = new float[3];
            SensorManager.getOrientation(rotation, orientation);
            // orientation[0] is the azimuth in radians from -π to π; adding 360 and taking the
            // remainder maps it to 0..360, so -90° becomes 270°.
            double bearing = (Math.toDegrees(orientation[0]) + 360) % 360;
            // The change is compared in plain degrees against the last reported bearing, not
            // against the last reading.
            if (Double.isNaN(mBearing) || Math.abs(bearing - mBearing) >= MIN_CHANGE) {
                mBearing = bearing;
                if (mChangeEventListener != null) mChangeEventListener.onBearingChanged(bearing);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
