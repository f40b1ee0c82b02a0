/*
 * Turns the six world-file values of a radar image and its pixel size into an ImageBound whose
 * four corners are projected with the inherited mercator(). RadarSnapShotCreator then maps those
 * corners onto the static map's pixel space.
 */
package com.peltemex.weatherapp.utils;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public class RadarImageBoundFinder extends BoundFinder {
    private static String TAG = RadarImageBoundFinder.class.getName();

    public ImageBound getBounds(ArrayList<String> radarLocations, int imageWidth, int imageHeight){
        Log.d(TAG, "getBounds: radarLocation size: "+ radarLocations.size());
        // Entries are read as a world file. Index 4 and 5 give the longitude and latitude of the
        // upper-left corner, index 0 the longitude step per pixel and index 3 the latitude step
        // per pixel. Example: origin latitude 40, step -0.01 and height 500 give swLat 35. Fewer
        // than six entries would throw here, so the caller checks the size first.
        double swLat = Double.parseDouble(radarLocations.get(5))+Double.parseDouble(radarLocations.get(3))*imageHeight,
                swLng = Double.parseDouble(radarLocations.get(4)),
                neLat = Double.parseDouble(radarLocations.get(5)),
                neLng = Double.parseDouble(radarLocations.get(4))+Double.parseDouble(radarLocations.get(0))*imageWidth;
        // The two remaining corners come from crossing the two latitudes with the two longitudes.
        LatLng swLatLng = new LatLng(swLat, swLng),neLatLng = new LatLng(neLat, neLng), seLatLng = new LatLng(swLat, neLng),nwLatLng = new LatLng(neLat,swLng);

        Coordinate nw = mercator(nwLatLng.latitude, nwLatLng.longitude);
        Coordinate ne = mercator(neLatLng.latitude, neLatLng.longitude);
        Coordinate se = mercator(seLatLng.latitude, seLatLng.longitude);
        Coordinate sw = mercator(swLatLng.latitude, swLatLng.longitude);

        ImageBound bound = new ImageBound(nw, ne, se, sw);
        bound.setHeight(imageHeight);
        bound.setWidth(imageWidth);
        return bound;
    }
}
