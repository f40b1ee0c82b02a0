// Stand-in for the forecast service: the forecast of a place from a given time, computed (not canned):
// time zone from the longitude, sunrise, sunset and moon phase by the astronomical formulas, temperatures
// and the rest from a simple rule of latitude and local hour.
package com.peltemex.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Forecast {
    private static final double SYNODIC_MONTH = 29.530588853;
    private static final long KNOWN_NEW_MOON = 947182440L; // 2000-01-06 18:14 UTC

    static Map<String, Object> of(double lat, double lon, long now) {
        int offsetHours = (int) Math.round(lon / 15);
        long offset = offsetHours * 3600L;
        Map<String, Object> forecast = new LinkedHashMap<>();
        forecast.put("latitude", lat);
        forecast.put("longitude", lon);
        // Etc/GMT zones count the other way: Etc/GMT-5 is five hours ahead of UTC
        forecast.put("timezone", offsetHours == 0 ? "Etc/GMT" : "Etc/GMT" + (offsetHours > 0 ? "-" : "+") + Math.abs(offsetHours));
        forecast.put("currently", point(lat, lon, now, offset));
        List<Object> hours = new ArrayList<>();
        long hour = now - now % 3600;
        for (int i = 0; i < 48; i++) hours.add(point(lat, lon, hour + i * 3600L, offset));
        forecast.put("hourly", block("Clear throughout the day.", hours));
        List<Object> days = new ArrayList<>();
        long midnight = Math.floorDiv(now + offset, 86400L) * 86400L - offset;
        for (int i = 0; i < 8; i++) days.add(day(lat, lon, midnight + i * 86400L, offset));
        forecast.put("daily", block("No precipitation throughout the week.", days));
        return forecast;
    }

    private static Map<String, Object> block(String summary, List<Object> data) {
        Map<String, Object> block = new LinkedHashMap<>();
        block.put("summary", summary);
        block.put("data", data);
        return block;
    }

    /** Temperature in °C: colder away from the equator, warmest at 15:00 local time. */
    static double temperature(double lat, long time, long offset) {
        double localHour = Math.floorMod(time + offset, 86400L) / 3600.0;
        return 30 - 0.5 * Math.abs(lat) + 5 * Math.cos(2 * Math.PI * (localHour - 15) / 24);
    }

    private static Map<String, Object> point(double lat, double lon, long time, long offset) {
        double temperature = temperature(lat, time, offset);
        long[] sun = sunriseSunset(lat, lon, time);
        boolean day = sun != null ? time >= sun[0] && time < sun[1] : lat * declination(time) > 0;
        Map<String, Object> point = new LinkedHashMap<>();
        point.put("time", time);
        point.put("summary", "Clear");
        point.put("icon", day ? "clear-day" : "clear-night");
        point.put("temperature", round(temperature));
        point.put("apparentTemperature", round(temperature - 1));
        point.put("dewPoint", round(temperature - 6));
        point.put("humidity", 0.65);
        point.put("pressure", 1013.2);
        point.put("windSpeed", round(2 + Math.abs(lat) / 10));
        point.put("windBearing", (int) Math.floorMod((long) (lat * 10 + lon), 360L));
        point.put("visibility", 16.09);
        point.put("precipIntensity", 0);
        return point;
    }

    private static Map<String, Object> day(double lat, double lon, long midnight, long offset) {
        Map<String, Object> day = point(lat, lon, midnight + 12 * 3600, offset);
        day.put("time", midnight);
        long warmest = midnight + 15 * 3600, coldest = midnight + 3 * 3600;
        day.put("temperatureMax", round(temperature(lat, warmest, offset)));
        day.put("temperatureMaxTime", warmest);
        day.put("temperatureMin", round(temperature(lat, coldest, offset)));
        day.put("temperatureMinTime", coldest);
        day.put("apparentTemperatureMax", round(temperature(lat, warmest, offset) - 1));
        day.put("apparentTemperatureMaxTime", warmest);
        day.put("apparentTemperatureMin", round(temperature(lat, coldest, offset) - 1));
        day.put("apparentTemperatureMinTime", coldest);
        long[] sun = sunriseSunset(lat, lon, midnight + 12 * 3600);
        if (sun != null) {
            day.put("sunriseTime", sun[0]);
            day.put("sunsetTime", sun[1]);
        }
        day.put("moonPhase", round(moonPhase(midnight + 12 * 3600)));
        return day;
    }

    /** Lunation at a time: 0 new moon, 0.5 full moon. */
    static double moonPhase(long time) {
        double days = (time - KNOWN_NEW_MOON) / 86400.0;
        return Math.floorMod((long) (days * 1e6), (long) (SYNODIC_MONTH * 1e6)) / (SYNODIC_MONTH * 1e6);
    }

    /** Solar declination in degrees on the day of the time. */
    private static double declination(long time) {
        double dayOfYear = Math.floorMod(time / 86400L - 10957L, 365L) + 1; // days since 1 Jan, approx.
        return -23.44 * Math.cos(2 * Math.PI / 365 * (dayOfYear + 10));
    }

    /**
     * Sunrise and sunset (UTC seconds) of the UTC day holding the time, by the sunrise equation with the
     * equation of time; null in polar day or night.
     */
    static long[] sunriseSunset(double lat, double lon, long time) {
        long dayStart = Math.floorDiv(time, 86400L) * 86400L;
        double n = dayStart / 86400.0 - 10957 + 0.0008; // days since J2000
        double meanSolarNoon = n - lon / 360;
        double m = Math.toRadians((357.5291 + 0.98560028 * meanSolarNoon) % 360);
        double c = 1.9148 * Math.sin(m) + 0.02 * Math.sin(2 * m) + 0.0003 * Math.sin(3 * m);
        double lambda = Math.toRadians((Math.toDegrees(m) + c + 180 + 102.9372) % 360);
        double transit = 2451545.0 + meanSolarNoon + 0.0053 * Math.sin(m) - 0.0069 * Math.sin(2 * lambda);
        double sinDelta = Math.sin(lambda) * Math.sin(Math.toRadians(23.44));
        double cosDelta = Math.cos(Math.asin(sinDelta));
        double cosOmega = (Math.sin(Math.toRadians(-0.833)) - Math.sin(Math.toRadians(lat)) * sinDelta)
                / (Math.cos(Math.toRadians(lat)) * cosDelta);
        if (cosOmega < -1 || cosOmega > 1) return null;
        double omega = Math.toDegrees(Math.acos(cosOmega)) / 360;
        return new long[]{julianToUnix(transit - omega), julianToUnix(transit + omega)};
    }

    private static long julianToUnix(double julianDay) {
        return Math.round((julianDay - 2440587.5) * 86400);
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
