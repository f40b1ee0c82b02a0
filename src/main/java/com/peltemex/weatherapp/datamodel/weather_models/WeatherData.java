package com.peltemex.weatherapp.datamodel.weather_models;

import java.io.Serializable;

/**
 * The forecast of one place, as the forecast service returns it.
 */
public class WeatherData implements Serializable {
    private String timezone;
    private Currently currently;
    private DailyWeather hourly;
    private DailyWeather daily;

    public String getTimezone() {
        return timezone;
    }

    public Currently getCurrently() {
        return currently;
    }

    public DailyWeather getHourly() {
        return hourly;
    }

    public DailyWeather getDaily() {
        return daily;
    }

    /**
     * @return today's moon phase (0 new moon, 0.5 full moon), or -1 when the forecast has none
     */
    public float getMoonPhase() {
        if (daily == null || daily.getData() == null || daily.getData().isEmpty() || daily.getData().get(0).getMoonPhase() == null)
            return -1f;
        return daily.getData().get(0).getMoonPhase().floatValue();
    }
}
