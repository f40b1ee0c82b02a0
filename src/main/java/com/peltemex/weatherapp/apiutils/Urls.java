package com.peltemex.weatherapp.apiutils;

import android.content.Context;

import com.peltemex.utilities.UtilitiesBaseApp;
import com.peltemex.weatherapp.R;

/**
 * Addresses and keys of the services the app calls. They are settings (res/values/strings.xml);
 * a run can point them at another server with {@link #setBaseUrls}.
 */
public class Urls {
    private static String weatherBaseUrl;
    private static String weatherApiKey;
    private static String staticImageUrl;
    private static String rainRadarUrl;
    private static String radarBaseUrl;

    private static void init() {
        if (weatherBaseUrl != null) return;
        Context context = UtilitiesBaseApp.getInstance();
        weatherBaseUrl = context.getString(R.string.weather_base_url);
        weatherApiKey = context.getString(R.string.weather_api_key);
        staticImageUrl = context.getString(R.string.static_map_url);
        rainRadarUrl = context.getString(R.string.rain_radar_url);
        radarBaseUrl = context.getString(R.string.radar_base_url);
    }

    /** Points every service at one server, e.g. http://127.0.0.1:8089/ */
    public static void setBaseUrls(String server) {
        init();
        weatherBaseUrl = server + "forecast/";
        staticImageUrl = server + "staticmap?%s=%f,%f&%s=%d&%s=%dx%d&%s=%s&%s=%s";
        rainRadarUrl = server + "tiles/%d/%d/%d.png";
        radarBaseUrl = server + "radar/";
    }

    public static String getWeatherBaseUrl() {
        init();
        return weatherBaseUrl;
    }

    public static String getWeatherApiKey() {
        init();
        return weatherApiKey;
    }

    /** center lat,lon; zoom; size w x h; maptype; key */
    public static String getStaticImageUrl() {
        init();
        return staticImageUrl;
    }

    /** %d zoom, x, y of the tile */
    public static String getRainRadarUrl() {
        init();
        return rainRadarUrl;
    }

    /** followed by RADAR_TYPE/CODE_RADAR_TYPE_n.gif (.gfw for its world file) */
    public static String getRadarBaseUrl() {
        init();
        return radarBaseUrl;
    }
}
