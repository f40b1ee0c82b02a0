/*
 * Two callbacks, each handing an implementer a String list of URLs or of locations.
 */
package com.peltemex.weatherapp.interfaces.api_interfaces;

import java.util.ArrayList;

public interface RadarPreLoadedListener {
    void onRadarUrlsLoaded(ArrayList<String> urlList);
    void onRadarLocationLoaded(ArrayList<String> locations);
}
