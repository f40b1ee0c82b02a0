/*
 * Reads and writes the user's unit and map choices in the app's default shared preferences, keyed
 * by the constants of PreferenceConstants. Each setting is stored as the toString text of a
 * Converter enum value and read back through that enum's fromString. Each getter passes a fixed
 * default of the same enum. A setting survives the round trip only while fromString accepts what
 * toString writes.
 */
package com.peltemex.weatherapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltemex.weatherapp.converter.Converter;

import static com.peltemex.weatherapp.utils.PreferenceConstants.*;

/**
 * The user's unit choices, kept in the default shared preferences.
 */
public class PreferenceManager {
    private final SharedPreferences preferences;

    public PreferenceManager(Context context) {
        // All instances use the app's one default preferences file, so two managers see each
        // other's writes.
        preferences = android.preference.PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The default is turned into text with toString, so it must not be null; a stored value that
     * is not a string makes getString throw ClassCastException.
     */
    private String get(String key, Object defaultValue) {
        return preferences.getString(key, defaultValue.toString());
    }

    /**
     * apply updates the in-memory value at once and writes to disk in the background; value must
     * not be null, since toString is called on it.
     */
    private void set(String key, Object value) {
        preferences.edit().putString(key, value.toString()).apply();
    }

    public Converter.TEMPERATURE getTemperatureUnit() {
        return Converter.TEMPERATURE.fromString(get(KEY_TEMPERATURE, Converter.TEMPERATURE.CELSIUS));
    }

    public void setTemperatureUnit(Converter.TEMPERATURE unit) {
        set(KEY_TEMPERATURE, unit);
    }

    public Converter.TIME getTimeFormatUnit() {
        return Converter.TIME.fromString(get(KEY_TIME, Converter.TIME.TWENTYFOUR));
    }

    public void setTimeFormatUnit(Converter.TIME unit) {
        set(KEY_TIME, unit);
    }

    public Converter.WIND_SPEED getWindSpeedUnit() {
        return Converter.WIND_SPEED.fromString(get(KEY_WIND_SPEED, Converter.WIND_SPEED.KMH));
    }

    public void setWindSpeedUnit(Converter.WIND_SPEED unit) {
        set(KEY_WIND_SPEED, unit);
    }

    public Converter.PRESSURE getPressureUnit() {
        return Converter.PRESSURE.fromString(get(KEY_PRESSURE, Converter.PRESSURE.HPA));
    }

    public void setPressureUnit(Converter.PRESSURE unit) {
        set(KEY_PRESSURE, unit);
    }

    public Converter.VISIBILITY getVisibilityUnit() {
        return Converter.VISIBILITY.fromString(get(KEY_VISIBILITY, Converter.VISIBILITY.KM));
    }

    public void setVisibilityUnit(Converter.VISIBILITY unit) {
        set(KEY_VISIBILITY, unit);
    }

    public Converter.MAP_TYPE getMapTypeUnit() {
        return Converter.MAP_TYPE.fromString(get(KEY_MAP_TYPE, Converter.MAP_TYPE.NORMAL));
    }

    public void setMapTypeUnit(Converter.MAP_TYPE unit) {
        set(KEY_MAP_TYPE, unit);
    }

    public Converter.LOCATION_SERVICE getLocationServiceUnit() {
        return Converter.LOCATION_SERVICE.fromString(get(KEY_LOCATION_SERVICE, Converter.LOCATION_SERVICE.ENABLED));
    }

    public void setLocationServiceUnit(Converter.LOCATION_SERVICE unit) {
        set(KEY_LOCATION_SERVICE, unit);
    }

    public Converter.RADAR_TYPE getRadarTypeUnit() {
        return Converter.RADAR_TYPE.fromString(get(KEY_RADAR_TYPE, Converter.RADAR_TYPE.N0R));
    }

    public void setRadarTypeUnit(Converter.RADAR_TYPE unit) {
        set(KEY_RADAR_TYPE, unit);
    }
}
