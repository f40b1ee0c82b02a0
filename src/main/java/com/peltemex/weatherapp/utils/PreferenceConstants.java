/*
 * Holds the string keys under which the settings are stored, and an enum that maps a key string
 * back to its setting, with OTHER as the fallback for any key not listed.
 */
package com.peltemex.weatherapp.utils;

/**
 * Keys of the unit settings in the default shared preferences.
 */
public class PreferenceConstants {
    public static final String KEY_TEMPERATURE = "key_temperature";
    public static final String KEY_TIME = "key_time";
    public static final String KEY_WIND_SPEED = "key_wind_speed";
    public static final String KEY_PRESSURE = "key_pressure";
    public static final String KEY_VISIBILITY = "key_visibility";
    public static final String KEY_MAP_TYPE = "key_map_type";
    public static final String KEY_LOCATION_SERVICE = "key_location_service";
    public static final String KEY_RADAR_TYPE = "key_radar_type";

    public enum PREFERENCE {
        TEMPERATURE(KEY_TEMPERATURE),
        TIME(KEY_TIME),
        WIND_SPEED(KEY_WIND_SPEED),
        PRESSURE(KEY_PRESSURE),
        VISIBILITY(KEY_VISIBILITY),
        MAP_TYPE(KEY_MAP_TYPE),
        LOCATION_SERVICE(KEY_LOCATION_SERVICE),
        RADAR_TYPE(KEY_RADAR_TYPE),
        /**
         * OTHER has no key, so the lookup below never matches it and returns it only as the
         * fallback.
         */
        OTHER(null);

        private final String key;

        PREFERENCE(String key) {
            this.key = key;
        }

        /**
         * @return the setting stored under this key; OTHER for any other key of the file
         */
        public static PREFERENCE fromString(String key) {
            for (PREFERENCE preference : values()) {
                // The null check skips OTHER; a null argument matches nothing, so fromString(null)
                // and fromString("key_foo") both give OTHER.
                if (preference.key != null && preference.key.equals(key)) {
                    return preference;
                }
            }
            return OTHER;
        }
    }
}
