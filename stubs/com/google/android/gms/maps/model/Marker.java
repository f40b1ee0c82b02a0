// Stand-in for the Maps SDK: a marker kept by the map.
package com.google.android.gms.maps.model;

import java.util.List;

public class Marker {
    private final LatLng position;
    private final List<Marker> map;

    public Marker(MarkerOptions options, List<Marker> map) {
        this.position = options.getPosition();
        this.map = map;
    }

    public LatLng getPosition() {
        return position;
    }

    public void showInfoWindow() {
    }

    public void remove() {
        map.remove(this);
    }
}
