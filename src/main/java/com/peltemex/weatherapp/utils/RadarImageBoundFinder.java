package com.peltemex.weatherapp.utils;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public class RadarImageBoundFinder extends BoundFinder {
    private static String TAG = RadarImageBoundFinder.class.getName();

    public ImageBound getBounds(ArrayList<String> radarLocations, int imageWidth, int imageHeight){
        Log.d(TAG, "getBounds: radarLocation size: "+ radarLocations.size());
        double nwLat = Double.parseDouble(radarLocations.get(5))+Double.parseDouble(radarLocations.get(3))*imageHeight,
                nwLng = Double.parseDouble(radarLocations.get(4)),
                seLat = Double.parseDouble(radarLocations.get(5)),
                seLng = Double.parseDouble(radarLocations.get(4))+Double.parseDouble(radarLocations.get(0))*imageWidth;
        LatLng nwLatLng = new LatLng(nwLat, nwLng),seLatLng = new LatLng(seLat, seLng), neLatlng = new LatLng(nwLat, seLng),swLatLng = new LatLng(seLat,nwLng);

        Coordinate nw = mercator(swLatLng.latitude, swLatLng.longitude);
        Coordinate se = mercator(seLatLng.latitude, seLatLng.longitude);
        Coordinate ne = mercator(neLatlng.latitude, neLatlng.longitude);
        Coordinate sw = mercator(nwLatLng.latitude, nwLatLng.longitude);

        ImageBound bound = new ImageBound(nw, se, ne, sw);
        bound.setHeight(imageHeight);
        bound.setWidth(imageWidth);
        return bound;
    }
}
