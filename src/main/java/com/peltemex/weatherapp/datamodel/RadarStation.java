package com.peltemex.weatherapp.datamodel;

/**
 * An NWS weather radar site.
 */
public class RadarStation {
    private final String code;

    public RadarStation(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
