/*
 * Replaces Robolectric's Geocoder with lookups over the static list places, which tests fill. A
 * reverse lookup matches by nearness to a position, and a forward lookup matches by locality name.
 * Every Geocoder instance shares the list, and reset empties it.
 */
package com.peltemex.weatherapp;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;

/** The platform's geocoder as a test sets it: the places it knows, found by position or by name. */
@Implements(Geocoder.class)
public class GeocoderShadow {
    /**
     * Static, so every Geocoder in a test sees the same entries. Nothing removes duplicates, so a
     * place added twice matches twice.
     */
    static final List<Address> places = new ArrayList<>();

    @Implementation
    protected static boolean isPresent() {
        // Reporting a geocoder as present lets code that checks for one go on to its lookups.
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> found = new ArrayList<>();
        for (Address place : places) {
            // A place matches when both coordinates lie within 0.5 degrees. For example, Boston at
            // 42.36,-71.06 matches a query at 42.0,-71.3, because the differences are 0.36 and
            // 0.24. Every match is returned, whatever maxResults is.
            if (Math.abs(place.getLatitude() - latitude) < 0.5 && Math.abs(place.getLongitude() - longitude) < 0.5) found.add(place);
        }
        return found;
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) {
        List<Address> found = new ArrayList<>();
        for (Address place : places) {
            // The whole locality must match, ignoring case and the query's outer spaces. So "
            // boston " finds Boston, but "Boston, United States" finds nothing.
            if (place.getLocality().equalsIgnoreCase(name.trim())) found.add(place);
        }
        return found;
    }

    @Resetter
    public static void reset() {
        places.clear();
    }
}
