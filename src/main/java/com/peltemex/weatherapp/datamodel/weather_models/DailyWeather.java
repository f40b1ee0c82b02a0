package com.peltemex.weatherapp.datamodel.weather_models;

import java.io.Serializable;
import java.util.List;

/**
 * A block of the forecast (hourly or daily): its summary and its data points.
 */
public class DailyWeather implements Serializable {
    private String summary;
    private String icon;
    private List<Currently> data;

    public String getSummary() {
        return summary;
    }

    public List<Currently> getData() {
        return data;
    }
}
