/*
 * Listener notified when a weather station is added or removed, with the ACTION value telling
 * which.
 */
package com.peltemex.weatherapp.interfaces;

import com.peltemex.weatherapp.datamodel.WeatherStation;

public interface OnStationAddOrRemoveListener {
    enum ACTION{
        ADDED,
        REMOVED;
    }
    void onStationAddedOrRemoved(ACTION action, WeatherStation station);
}
