/*
 * Formats a wind speed given in metres per second as m/s, km/h, knots or mph, each followed by a
 * unit label from string resources via the inherited context. getWindSpeed picks the converter for
 * the requested unit; each converter multiplies, casts back to float and passes the value to
 * convertToTwoDec.
 */
package com.peltemex.weatherapp.converter;

import android.content.Context;

import com.peltemex.weatherapp.R;

public class WindConverter extends Converter {

    public WindConverter(Context context) {
        super(context);

    }

    /**
     * For example 10 m/s becomes 36 km/h, 19.4384 knots or 22.3694 mph before rounding; unknown
     * units give getNA().
     */
    public String getWindSpeed(Converter.WIND_SPEED speed, float meters_per_second) {
        switch (speed) {
            case MS:
                return msOriginal(meters_per_second);
            case KMH:
                return msToKMH(meters_per_second);
            case KNOTS:
                return msToKnots(meters_per_second);
            case MPH:
                return msToMph(meters_per_second);
            default:
                return getNA();
        }
    }
    public String msOriginal(float ms){
        return convertToTwoDec(ms) + " " + context.getString(R.string.wind_speed_ms);
    }

    public String msToKnots(float ms){
        return convertToTwoDec((float)(ms * 1.94384)) + " " + context.getString(R.string.wind_speed_knots);
    }

    public String msToKMH(float ms){
        return convertToTwoDec((float)(ms * 3.6)) + " " + context.getString(R.string.wind_speed_kmh);
    }

    public String msToMph(float ms){
        return convertToTwoDec((float)(ms * 2.23694)) + " " + context.getString(R.string.wind_speed_mph);
    }
}
