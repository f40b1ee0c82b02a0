/*
 * Reads each line of the radar site list in turn. It measures the distance in miles from the given
 * place to each site, and keeps the closest site found. Lines with fewer than three
 * comma-separated fields are skipped. The method returns null when no line qualifies or the list
 * is empty.
 */
package com.peltemex.weatherapp.utils;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.peltemex.weatherapp.R;
import com.peltemex.weatherapp.datamodel.RadarStation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Finds the NWS radar site nearest to a place, from the list of sites shipped with the app
 * (res/raw/nws_radar_sites: code,latitude,longitude a line).
 */
public class NearestStationFinder {
    public RadarStation getNearestStation(Context context, LatLng latLng) {
        RadarStation nearest = null;
        // Starting from the largest double means the first valid site always becomes the nearest
        // so far.
        double nearestDistance = Double.MAX_VALUE;
        // try-with-resources closes the raw resource stream, even on error.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.nws_radar_sites)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split(",");
                if (fields.length < 3) continue;
                double latitude = Double.parseDouble(fields[1]);
                double longitude = Double.parseDouble(fields[2]);
                double distance = Utils.getDistanceInMile(latLng.latitude, latLng.longitude, latitude, longitude);
                // A strict comparison keeps the earlier of two equally distant sites.
                if (distance < nearestDistance) {
                    nearestDistance = distance;
                    // Only the site code is kept; the coordinates are used just for the
                    // comparison.
                    nearest = new RadarStation(fields[0]);
                }
            }
        } catch (IOException e) {
            // A read error is logged and the best site found so far, or null, is returned.
            e.printStackTrace();
        }
        return nearest;
    }
}
