/*
 * Holds shared app values: request codes, the default map zoom, string keys, save-location reason
 * codes, and the enums that AlertManager reports through AlertCallback.
 */
package com.peltemex.weatherapp.utils;

public class Constants {

    public static final String INVALID_API_KEY = "invalid_api_key";
    public static final String SOMETHING_WENT_WRONG = "OOPs!!! Something went wrong...";
    public static final String API_NOT_CONNECTED = "Google API not connected";
    public static final int REQUEST_INTERNET = 370;
    public static final int REQUEST_LOCATION_ENABLE = 369;
    public static final int LOCATION_FETCH_REQUEST = 5513;
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 5512;
    public static final float defaultZoomLevelMap = 6.0f;
    public static final String KEY_WEATHER_STATION = "key_weather_station";
    public static final String KEY_STATION_NAME = "key_station_name";
    public static final String KEY_LATLNG = "key_latlng";
    public static final String KEY_DAILY_WEATHERS = "key_daily_weathers";
    public static final String KEY_DISABLE_BACK = "key_disable_back";
    public static final String KEY_EXIT = "key_exit";
    public static final String KEY_NORMAL_MODE = "key_normal_mode";
    /**
     * These reason codes go to AlertManager.showSaveLocationDisabledDialog to pick its message.
     * Any other value sets no new message.
     */
    public static final int SAVE_LOCATION_LIMIT_EXCEEDED = 0;
    public static final int SAVE_LOCATION_ALREADY_ADDED = 1;
    public static final int PAGER_OFFSCREEN_LIMIT = 10;
    public static String PlacesTag = "GooglePlcs AutoCmplt";


    /**
     * ALERT_TYPE names which dialog was answered and ALERT_ACTION names which button. OK also
     * stands for retry, and CANCEL also stands for the exit-app buttons.
     */
    public enum ALERT_TYPE {LOCATION_SELECT, LOCATION_ENABLE, INTERNET, DISABLE_BACK}

    public enum ALERT_ACTION {OK, CANCEL}

    public enum HOURLY_MODE {NORMAL,DATE}

    private static String timeZone="";
}
