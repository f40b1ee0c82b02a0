package com.peltemex.weatherapp;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.peltemex.weatherapp.activity.MainActivity;
import com.peltemex.weatherapp.activity.SplashActivity;
import com.peltemex.weatherapp.datamodel.WeatherStation;
import com.peltemex.weatherapp.fragments.WeatherFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import static org.robolectric.Shadows.shadowOf;

/** Opens the app as a user does, on a device at a given place, and reads what its screens show. */
public class AppDriver {
    /** The device is at lat, lon, with the location permission and its GPS on. */
    public static void deviceAt(double lat, double lon) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Launches the launcher activity; returns it once it has been set up. */
    public static ActivityController<SplashActivity> launch() {
        return launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
    }

    public static ActivityController<SplashActivity> launch(Intent intent) {
        // frames only when the clock moves: the wind mills turn forever
        ShadowChoreographer.setPaused(true);
        return Robolectric.buildActivity(SplashActivity.class, intent).setup();
    }

    /** Follows the splash screen to the main screen it opens, once the forecast has arrived. */
    public static MainActivity mainScreen(final Activity splash) throws Exception {
        TestServers.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TestServers.waitFor(() -> page(main, 0) != null);
        return main;
    }

    public static ViewPager pages(Activity main) {
        return main.findViewById(R.id.pager);
    }

    public static WeatherFragment page(MainActivity main, int position) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WeatherFragment && fragment.getView() != null
                    && pages(main).getAdapter().getItemPosition(fragment) == position) return (WeatherFragment) fragment;
        }
        return null;
    }

    public static String text(WeatherFragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    /** The place a page shows. */
    public static WeatherStation station(WeatherFragment page) throws Exception {
        java.lang.reflect.Field station = WeatherFragment.class.getDeclaredField("weatherStation");
        station.setAccessible(true);
        return (WeatherStation) station.get(page);
    }
}
