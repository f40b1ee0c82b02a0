/*
 * Listener that receives a fresh list of daily weather entries.
 */
package com.peltemex.weatherapp.interfaces;

import com.peltemex.weatherapp.datamodel.weather_models.DailyWeather;

import java.util.List;

public interface OnDailyWeatherListener {
    void onDailyWeatherUpdate(List<DailyWeather> dailyWeatherList);
}
