/*
 * Callback that delivers a previous location as a latitude/longitude pair.
 */
package com.peltemex.weatherapp.interfaces;

import com.google.android.gms.maps.model.LatLng;

public interface OnPreviousLocation {
    void previousLocation(LatLng latLng);
}
