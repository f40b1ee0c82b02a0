/*
 * Holds one forecast data point as parsed from the weather response, as well as the DATE marker
 * rows that ServiceTask inserts into the hourly list. Most members are plain getters.
 * getHourlyMode, getWindBearingText and getWeatherIcon turn raw fields into what the lists show.
 */
package com.peltemex.weatherapp.datamodel.weather_models;

import com.peltemex.weatherapp.R;
import com.peltemex.weatherapp.utils.Constants;

import java.io.Serializable;

/**
 * One data point of the forecast: the current conditions, an hour or a day.
 */
public class Currently implements Serializable {
    /**
     * Sixteen compass points 22.5 degrees apart, starting at north and going clockwise.
     */
    private static final String[] BEARINGS = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE",
            "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW"};

    /**
     * With no setters, these fields are filled by the Gson converter from the response. Boxed
     * fields stay null when a value is missing, while primitive ones read as 0.
     */
    private Long time;
    private String summary;
    private String icon;
    private Double temperature;
    private float apparentTemperature;
    private Double temperatureMax;
    private Double temperatureMin;
    private float apparentTemperatureMax;
    private long apparentTemperatureMaxTime;
    private float apparentTemperatureMin;
    private long apparentTemperatureMinTime;
    private long sunriseTime;
    private long sunsetTime;
    private Double moonPhase;
    private Double dewPoint;
    private Double humidity;
    private Double pressure;
    private Double windSpeed;
    private float windBearing;
    private Float visibility;
    private Double precipIntensity;
    private Constants.HOURLY_MODE hourlyMode;

    /**
     * A DATE row of the hourly list: marks where a new day starts.
     */
    public static Currently dateRow(long time) {
        // Only time and mode are set; every other field stays null or zero.
        Currently row = new Currently();
        row.time = time;
        row.hourlyMode = Constants.HOURLY_MODE.DATE;
        return row;
    }

    public Long getTime() {
        return time;
    }

    public String getSummary() {
        return summary;
    }

    public Double getTemperature() {
        return temperature;
    }

    public float getApparentTemperature() {
        return apparentTemperature;
    }

    public Double getTemperatureMax() {
        return temperatureMax;
    }

    public Double getTemperatureMin() {
        return temperatureMin;
    }

    public float getApparentTemperatureMax() {
        return apparentTemperatureMax;
    }

    public long getApparentTemperatureMaxTime() {
        return apparentTemperatureMaxTime;
    }

    public float getApparentTemperatureMin() {
        return apparentTemperatureMin;
    }

    public long getApparentTemperatureMinTime() {
        return apparentTemperatureMinTime;
    }

    public long getSunriseTime() {
        return sunriseTime;
    }

    public long getSunsetTime() {
        return sunsetTime;
    }

    public Double getMoonPhase() {
        return moonPhase;
    }

    public Double getDewPoint() {
        return dewPoint;
    }

    public Double getHumidity() {
        return humidity;
    }

    public Double getPressure() {
        return pressure;
    }

    public Double getWindSpeed() {
        return windSpeed;
    }

    public float getWindBearing() {
        return windBearing;
    }

    public Float getVisibility() {
        return visibility;
    }

    public Double getPrecipIntensity() {
        return precipIntensity;
    }

    public Constants.HOURLY_MODE getHourlyMode() {
        // Only dateRow sets a mode here, so every parsed point reports NORMAL.
        return hourlyMode == null ? Constants.HOURLY_MODE.NORMAL : hourlyMode;
    }

    /**
     * @return the compass point the wind blows from, e.g. "NNE"
     */
    public String getWindBearingText() {
        // Brings the bearing into 0 to 360 first so negative values work, then rounds to the
        // nearest point, and the final % 16 folds 360 back to N. For 30 degrees, 30/22.5 = 1.33
        // rounds to 1, giving "NNE". For 355, 15.78 rounds to 16 and then 0, giving "N". For -10,
        // the value becomes 350, which gives 15.56, then 16, then "N".
        int point = Math.round(((windBearing % 360) + 360) % 360 / 22.5f) % 16;
        return BEARINGS[point];
    }

    /**
     * @return the drawable of the forecast's icon name (clear-day, rain, ...)
     */
    public int getWeatherIcon() {
        // A missing icon name falls back to the clear-day drawable, as does any name not listed
        // below, "clear-day" included.
        if (icon == null) return R.drawable.icon_clear_day;
        switch (icon) {
            case "clear-night":
                return R.drawable.icon_clear_night;
            case "rain":
                return R.drawable.icon_rain;
            case "snow":
                return R.drawable.icon_snow;
            case "sleet":
                return R.drawable.icon_sleet;
            case "wind":
                return R.drawable.icon_wind;
            case "fog":
                return R.drawable.icon_fog;
            case "cloudy":
                return R.drawable.icon_cloudy;
            case "partly-cloudy-day":
                return R.drawable.icon_partly_cloudy_day;
            case "partly-cloudy-night":
                return R.drawable.icon_partly_cloudy_night;
            default:
                return R.drawable.icon_clear_day;
        }
    }
}
