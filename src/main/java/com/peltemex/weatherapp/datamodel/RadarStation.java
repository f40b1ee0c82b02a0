package com.peltemex.weatherapp.datamodel;

/**
 * An NWS weather radar site.
 */
public class RadarStation {
    private final String code;
    private final double latitude;
    private final double longitude;

    public RadarStation(String code, double latitude, double longitude) {
        this.code = code;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getCode() {
        return code;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
