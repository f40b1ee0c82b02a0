// Stand-in for the Maps SDK.
package com.google.android.gms.maps.model;

public class MarkerOptions {
    private LatLng position;

    /**
     * Drops the icon, which the SDK keeps.
     */
    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
