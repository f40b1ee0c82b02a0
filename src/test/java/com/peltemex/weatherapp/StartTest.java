/*
 * Tests starting the app through the splash screen. With the device located in Boston, the main
 * screen must open with the current location's page ahead of saved places. The extras of a tapped
 * push message must reach a dialog on the main screen. No network, or no location providers, must
 * stop the launch at a dialog asking the user to fix it. One test feeds sensor events to turn the
 * wind rose, scrolls to fade in the background overlay, and checks that the map opens only while
 * online.
 */
package com.peltemex.weatherapp;

import android.app.Dialog;
import android.widget.TextView;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import android.location.LocationManager;
import android.net.ConnectivityManager;

import com.peltemex.weatherapp.activity.MainActivity;
import com.peltemex.weatherapp.activity.MapActivity;
import com.peltemex.weatherapp.activity.SplashActivity;
import com.peltemex.weatherapp.datamodel.WeatherStation;
import com.peltemex.weatherapp.fragments.WeatherFragment;
import com.peltemex.weatherapp.utils.DatabaseHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Rule
    public final TestServers.Running servers = new TestServers.Running();

    @Before
    public void knownPlaces() {
        // Only Boston is registered, so each test keeps the device within 0.5 degrees of it for
        // the geocoder shadow to name it.
        TestServers.place("Boston", "United States", 42.36, -71.06);
    }

    @Test
    public void launcherFindsTheLocationAndOpensItsForecastBeforeTheSavedPlaces() throws Exception {
        // Saved before launch, so the main screen starts with two pages: the current location
        // first, then Paris.
        DatabaseHelper.getInstance(app).addStation(new WeatherStation("Paris, France", 48.85, 2.35));
        AppDriver.deviceAt(42.36, -71.06);
        SplashActivity splash = AppDriver.launch().get();
        MainActivity main = AppDriver.mainScreen(splash);

        WeatherFragment here = AppDriver.page(main, 0);
        assertEquals("Boston, United States", AppDriver.text(here, R.id.txt_current_city));
        // The Celsius suffix shows that Celsius is the unit when none has been chosen.
        assertTrue(AppDriver.text(here, R.id.txt_current_temp).endsWith("\u00B0C"));
        assertEquals("Clear", AppDriver.text(here, R.id.txt_current_temp_summary));
        assertEquals(2, AppDriver.pages(main).getAdapter().getCount());
        // Once it hands over to the main screen, the splash screen must be finishing.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theCompassTurnsTheWindRoseTheSkyDarkensOnScrollAndTheMapOpensOnlyOnline() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Both sensors are registered before launch so they exist when the app looks for them.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(sensors).addSensor(accelerometer);
        shadowOf(sensors).addSensor(magnetometer);
        AppDriver.deviceAt(42.36, -71.06);
        MainActivity main = AppDriver.mainScreen(AppDriver.launch().get());
        WeatherFragment here = AppDriver.page(main, 0);
        // With no saved places there is one page, so the indicator holds one child.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.indicator)).getChildCount());

        // lying flat, magnetic north along the device's x axis: its top points west
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 9.81f}).build(), accelerometer);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, new float[]{30, 0, -40}).build(), magnetometer);
        // The rose must turn to 270 degrees, within 1 degree, which is the heading of a top facing
        // west.
        assertEquals(270, here.getView().findViewById(R.id.img_wind_round).getRotation(), 1);

        here.getView().findViewById(R.id.custom_nested_scroll_view).scrollTo(0, 300);
        // Scrolling down 300 pixels must raise the overlay's alpha above zero. The wait lets the
        // scroll's effects run on the main looper.
        TestServers.waitFor(() -> main.findViewById(R.id.background_overlay).getAlpha() > 0);

        here.getView().findViewById(R.id.img_map_zoom).performClick();
        // Online, the zoom button must start MapActivity. getNextStartedActivity also removes that
        // intent, so the later null check sees only new starts.
        assertEquals(MapActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Runs two seconds of main-looper time so that what the first tap and the network change
        // posted has run before the second tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        here.getView().findViewById(R.id.img_map_zoom).performClick();
        // Offline, the second tap must start no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aTappedPushMessagePassesThroughTheLauncherToTheMainScreensDialog() throws Exception {
        AppDriver.deviceAt(42.36, -71.06);
        Intent tapped = new Intent(app, SplashActivity.class);
        // The tapped intent carries the message extras type, title and firebasemessage. The title
        // is expected to appear in a MaterialDialog on the main screen.
        tapped.putExtra("type", "message");
        tapped.putExtra("title", "Storm ahead");
        tapped.putExtra("firebasemessage", "Wind up to 90 km/h");
        AppDriver.mainScreen(AppDriver.launch(tapped).get());
        // The dialog appears only after the main screen opens, so this waits for the latest dialog
        // to be a MaterialDialog instead of checking once.
        TestServers.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertEquals("Storm ahead", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.md_styled_dialog_title)).getText().toString());
    }

    @Test
    public void withoutInternetTheLauncherAsksToConnect() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network leaves the device with no connection before launch.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppDriver.deviceAt(42.36, -71.06);
        AppDriver.launch();
        assertEquals(app.getString(R.string.no_internet_title), dialogTitle());
    }

    @Test
    public void withTheLocationServiceOffTheLauncherAsksToTurnItOn() {
        AppDriver.deviceAt(42.36, -71.06);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both the GPS and the network providers are off, so no location provider is left.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        AppDriver.launch();
        assertEquals(app.getString(R.string.location_enable_dialog_title), dialogTitle());
    }

    static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Works only for an AppCompat alert dialog, whose title sits in alertTitle. If no dialog
        // was shown, or the latest dialog has no such view, this throws.
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }
}
