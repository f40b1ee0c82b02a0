/*
 * Listener that receives an updated weather station.
 */
package com.peltemex.weatherapp.interfaces;

import com.peltemex.weatherapp.datamodel.WeatherStation;

public interface OnWeatherListener {
    void onWeatherUpdate(WeatherStation weatherStation);
}
