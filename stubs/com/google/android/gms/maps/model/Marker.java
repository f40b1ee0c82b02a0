// Stand-in for the Maps SDK: a marker kept by the map.
package com.google.android.gms.maps.model;

import java.util.List;

public class Marker {
    private final LatLng position;
    private final List<Marker> mapMarkers;

    public Marker(MarkerOptions options, List<Marker> mapMarkers) {
        this.position = options.getPosition();
        this.mapMarkers = mapMarkers;
    }

    public LatLng getPosition() {
        return position;
    }

    /**
     * Shows nothing, unlike the SDK.
     */
    public void showInfoWindow() {
    }

    public void remove() {
        mapMarkers.remove(this);
    }
}
