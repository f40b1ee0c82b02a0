/*
 * Formats a visibility distance in kilometres as kilometres or miles, using the factor 0.621371.
 * The instance methods append a unit label from string resources via the inherited context; the
 * static getConvertedString returns only the rounded number and needs no Context.
 */
package com.peltemex.weatherapp.converter;

import android.content.Context;

import com.peltemex.weatherapp.R;

import java.text.DecimalFormat;

public class VisibilityConverter extends Converter {

    public VisibilityConverter(Context context) {
        super(context);
    }

    /**
     * Unit values other than KM and MILES fall to getNA().
     */
    public String getVisibility(Converter.VISIBILITY v, float km) {
        switch (v) {
            case KM:
                return kmOriginal(km);
            case MILES:
                return kmToMiles(km);
            default:
                return getNA();
        }
    }

    public String kmOriginal(float kms){
        return convertToTwoDec(kms) + " " + context.getString(R.string.visibility_km);
    }
    public String kmToMiles(float km){
        return convertToTwoDec((float)(km * 0.621371)) + " " + context.getString(R.string.visibility_miles);
    }

    /**
     * A null distance gives "--" before the switch, so km is never unboxed as null; for example 10
     * km as MILES gives 6.21371, shown as "6.21".
     */
    public static String getConvertedString(Converter.VISIBILITY v, Float km) {
        if(km == null){
            return "--";
        }

        switch (v) {
            case KM:
                return formatToTwoDecimal(km);
            case MILES:
                return formatToTwoDecimal((float)(km * 0.621371));
            default:
                return "NA";
        }
    }

    /**
     * Rounds to at most two fraction digits with the default locale's grouping, so 1234.567 gives
     * "1,234.57" in a US locale.
     */
    public static String formatToTwoDecimal(float value){
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        return df.format(value);
    }
}
