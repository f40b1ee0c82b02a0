package com.peltemex.weatherapp;

import android.location.Address;
import android.os.Looper;

import com.peltemex.standin.StandInServer;
import com.peltemex.weatherapp.apiutils.Urls;


import org.junit.rules.ExternalResource;

import java.nio.file.Paths;
import java.util.Locale;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The stand-in servers for a test, and waiting on the app's background work. */
public class TestServers {
    /** Runs the stand-in servers around each test. */
    public static class Running extends ExternalResource {
        /**
         * Set by before(); the test reads its base URL to build request paths.
         */
        StandInServer server;

        @Override
        protected void before() throws Exception {
            // Starts a fresh server before each test, so no test sees another's server.
            server = start();
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    public static StandInServer start() throws Exception {
        // Port 0 takes any free port, so the base URL must be read back from the server, not
        // assumed.
        StandInServer server = new StandInServer(0, Paths.get("src/main/res/raw/nws_radar_sites.csv")).start();
        // This must run before the app is launched, so that its requests reach this server.
        Urls.setBaseUrls(server.getBaseUrl());
        return server;
    }

    /** A place the platform's geocoder knows, by position and by name. */
    public static void place(String locality, String country, double lat, double lon) {
        Address address = new Address(Locale.US);
        address.setLocality(locality);
        address.setCountryName(country);
        address.setAddressLine(0, locality + ", " + country);
        address.setLatitude(lat);
        address.setLongitude(lon);
        // Places go into a static list that this method never clears.
        GeocoderShadow.places.add(address);
    }

    /** Runs the main looper, 20 ms a step, until the condition holds (background tasks post their results to it). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Wall-clock deadline of 15 s, because the server answers on real threads.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Advances the main looper's clock by 20 ms and runs what has come due.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.call()) return;
            // Real time for the HTTP and background threads to make progress.
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
