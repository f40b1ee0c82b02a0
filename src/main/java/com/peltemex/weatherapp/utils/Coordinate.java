/*
 * Holds a latitude and longitude pair plus the pixel X and Y that BoundFinder fills in. getLatLng
 * turns the pair into a new Maps LatLng.
 */
package com.peltemex.weatherapp.utils;

import com.google.android.gms.maps.model.LatLng;

public class Coordinate {

    public double Latitude;
    public double Longitude;
    public double X;
    public double Y;

    public Coordinate(double latitude, double longitude) {
        Latitude = latitude;
        Longitude = longitude;
    }

    public LatLng getLatLng(){
      return new LatLng(this.Latitude,this.Longitude);
    }
}
