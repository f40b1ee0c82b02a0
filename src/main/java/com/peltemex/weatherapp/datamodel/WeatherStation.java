/*
 * A serializable place record: its coordinates, an id and index, and the last WeatherData, which
 * is written along with it. It also holds a name that may be null until ServiceTask fills it from
 * the geocoder.
 */
package com.peltemex.weatherapp.datamodel;

import com.google.android.gms.maps.model.LatLng;
import com.peltemex.weatherapp.datamodel.weather_models.WeatherData;

import java.io.Serializable;

/**
 * A place the app shows the weather of: the current location or a saved one, with its last forecast.
 */
public class WeatherStation implements Serializable {
    /**
     * -1 until setId is called.
     */
    private long mId = -1;
    /**
     * Zero unless set.
     */
    private int mIndex;
    private String mName;
    private double mLatitude;
    private double mLongitude;
    private WeatherData mWeatherData;

    public WeatherStation(String name, double latitude, double longitude) {
        this.mName = name;
        this.mLatitude = latitude;
        this.mLongitude = longitude;
    }

    public WeatherStation(double latitude, double longitude) {
        // Leaves the name null, so ServiceTask looks it up.
        this(null, latitude, longitude);
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setmLatitude(double latitude) {
        this.mLatitude = latitude;
    }

    public void setmLongitude(double longitude) {
        this.mLongitude = longitude;
    }

    public LatLng getLatLng() {
        // Built from the current coordinates on each call.
        return new LatLng(mLatitude, mLongitude);
    }

    public WeatherData getWeatherData() {
        return mWeatherData;
    }

    public void setWeatherData(WeatherData weatherData) {
        this.mWeatherData = weatherData;
    }
}
