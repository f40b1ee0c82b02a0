/*
 * Runs the app once for a person to read, with no assertions. It reads the device position, the
 * place name, saved places, and network and GPS switches from system properties. It then starts
 * the local servers, registers the place with the geocoder shadow and launches the splash screen.
 * If a dialog is showing, its title and message are printed. Otherwise it waits for each
 * main-screen page to show a temperature, prints each page's city, temperature and summary, and
 * saves a PNG of the window.
 */
package com.peltemex.weatherapp;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.peltemex.standin.StandInServer;
import com.peltemex.weatherapp.activity.MainActivity;
import com.peltemex.weatherapp.datamodel.WeatherStation;
import com.peltemex.weatherapp.fragments.WeatherFragment;
import com.peltemex.weatherapp.utils.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host (Robolectric) as a user opens it, with the stand-in servers on this machine,
 * and prints what the main screen shows; a screenshot goes to target/main-screen.png. Not part of the
 * test run: see the README for the command and its settings.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostDriver {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The defaults put the device at the default place's position, so the geocoder shadow
        // finds that place within its 0.5-degree window.
        double lat = Double.parseDouble(System.getProperty("lat", "42.36"));
        double lon = Double.parseDouble(System.getProperty("lon", "-71.06"));
        // Splits only on the first ", ". "Boston, United States" gives locality "Boston" and
        // country "United States", and a name without that separator leaves the country empty.
        String[] place = System.getProperty("place", "Boston, United States").split(", ", 2);
        StandInServer server = TestServers.start();
        TestServers.place(place[0], place.length > 1 ? place[1] : "", lat, lon);
        // Reads a semicolon-separated list of name:lat:lon entries, such as "Paris,
        // France:48.85:2.35". Entries without exactly three fields, including the empty default,
        // are skipped, so a name containing a colon cannot be saved this way.
        for (String saved : System.getProperty("saved", "").split(";")) {
            String[] fields = saved.split(":");
            if (fields.length == 3) {
                DatabaseHelper.getInstance(app).addStation(new WeatherStation(fields[0], Double.parseDouble(fields[1]), Double.parseDouble(fields[2])));
            }
        }
        // The position and the switches are set before launch, so they are in place when the app
        // first reads them.
        AppDriver.deviceAt(lat, lon);
        if ("off".equals(System.getProperty("network"))) {
            // A null active network makes the device look offline.
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        if ("off".equals(System.getProperty("gps"))) {
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        }
        android.app.Activity splash = AppDriver.launch().get();
        // getLatestDialog gives the last dialog created, or null. A showing dialog is reported in
        // place of the main screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText()
                    + " | " + ((TextView) dialog.findViewById(android.R.id.message)).getText());
        } else {
            MainActivity main = AppDriver.mainScreen(splash);
            // The page count is read once, so a page added later is not printed.
            int pages = AppDriver.pages(main).getAdapter().getCount();
            for (int i = 0; i < pages; i++) {
                // position is a final copy of i because the lambda may capture only effectively
                // final variables.
                final int position = i;
                // A page may not exist yet or may still be empty. This waits, running the main
                // looper, until the page exists and shows a temperature; waitFor fails the run
                // after 15 seconds.
                TestServers.waitFor(() -> AppDriver.page(main, position) != null
                        && !TextUtils.isEmpty(AppDriver.text(AppDriver.page(main, position), R.id.txt_current_temp)));
                WeatherFragment page = AppDriver.page(main, i);
                System.out.println("Page " + (i + 1) + " of " + pages + ": " + AppDriver.text(page, R.id.txt_current_city) + " | "
                        + AppDriver.text(page, R.id.txt_current_temp) + " | " + AppDriver.text(page, R.id.txt_current_temp_summary));
            }
            View screen = main.getWindow().getDecorView();
            // Draws the decor view into a bitmap of its laid-out size. Native graphics mode is
            // what makes this produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The relative path resolves against the working directory, so the target directory
            // must already exist there or FileOutputStream throws.
            try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/main-screen.png");
        }
        server.stop();
    }
}
