/*
 * Stateless static helpers: great-circle distance and midpoint between two latitude/longitude
 * pairs, and conversions between sp, dp and pixels from the device's display metrics.
 */
package com.peltemex.weatherapp.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.google.android.gms.maps.model.LatLng;
import com.peltemex.weatherapp.apiutils.Urls;

public class Utils {
    private static String TAG = Urls.class.getName();

    public static double getDistanceInMile(double lat1, double long1, double lat2, double long2) {
        double theta = long1 - long2;
        // Spherical law of cosines. Math.min keeps acos from getting a value rounded just above 1,
        // which would give NaN for identical points.
        double dist = Math.sin(Math.toRadians(lat1)) * Math.sin(Math.toRadians(lat2))
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.cos(Math.toRadians(theta));
        dist = Math.acos(Math.min(1, dist));
        dist = Math.toDegrees(dist);
        // The central angle in degrees times 60 gives nautical miles (one per arcminute), and
        // 1.1515 converts roughly to statute miles.
        dist = dist * 60 * 1.1515;
        return dist;
    }

    public static double getDistanceInMeters(double lat1, double long1, double lat2, double long2) {
        // Miles to kilometres, then to metres.
        return getDistanceInMile(lat1, long1, lat2, long2) * 1.609344 * 1000;
    }

    public static LatLng getMidPoint(double lat1, double long1, double lat2, double long2) {
        double dLon = Math.toRadians(long2 - long1);

        //convert to radians
        lat1 = Math.toRadians(lat1);
        lat2 = Math.toRadians(lat2);
        long1 = Math.toRadians(long1);

        // Great-circle midpoint. Only the longitude difference enters the formula, so long1 is
        // added back at the end.
        double Bx = Math.cos(lat2) * Math.cos(dLon);
        double By = Math.cos(lat2) * Math.sin(dLon);
        double lat3 = Math.atan2(Math.sin(lat1) + Math.sin(lat2), Math.sqrt((Math.cos(lat1) + Bx) * (Math.cos(lat1) + Bx) + By * By));
        double lon3 = long1 + Math.atan2(By, Math.cos(lat1) + Bx);

        return new LatLng(Math.toDegrees(lat3), Math.toDegrees(lon3));
    }

    public static float spToPx(Resources resources, float sp) {
        float scale = resources.getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font scale, so the result grows with larger text
        // settings.
        return sp * scale;
    }

    public static int dpToPx(Resources resources, float dp) {
        // Uses the physical horizontal dpi over the 160 dpi baseline rather than the density
        // bucket. At 320 xdpi, 10 dp becomes 20 px.
        return Math.round(dp * (resources.getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public static int pxToDp(Resources resources, int px) {
        // Inverse of dpToPx with rounding, so a round trip can be off by one pixel.
        return Math.round(px / (resources.getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }
}
