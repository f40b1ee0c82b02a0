// Stand-in for the Maps SDK: a marker kept by the map.
package com.google.android.gms.maps.model;

public class Marker {
    private final LatLng position;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }

    public void showInfoWindow() {
    }
}
