/*
 * Tests the weather page for the device's own location. It checks values in the chosen units and
 * their update after a unit change, the hourly list's date cells and the moon phase text. It also
 * checks a map snapshot that has NWS radar only for a US place, a radar progress bar that hides on
 * failure, refreshes with parts of the forecast missing or on a detached page, and that each
 * custom view paints pixels. Each test opens its page through openPage, several reshape the loaded
 * forecast through private fields, and RadarSnapShotCreator's log messages are used as signs that
 * a step ran.
 */
package com.peltemex.weatherapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltemex.weatherapp.activity.MainActivity;
import com.peltemex.weatherapp.apiutils.Urls;
import com.peltemex.weatherapp.converter.Converter;
import com.peltemex.weatherapp.converter.PressureConverter;
import com.peltemex.weatherapp.converter.TemperatureConverter;
import com.peltemex.weatherapp.converter.VisibilityConverter;
import com.peltemex.weatherapp.converter.WindConverter;
import com.peltemex.weatherapp.custom_views.CustomCircleView;
import com.peltemex.weatherapp.custom_views.CustomCompassView;
import com.peltemex.weatherapp.custom_views.CustomCompassWindView;
import com.peltemex.weatherapp.custom_views.CustomCurrentTimeView;
import com.peltemex.weatherapp.custom_views.WindMillView;
import com.peltemex.weatherapp.datamodel.weather_models.Currently;
import com.peltemex.weatherapp.datamodel.weather_models.WeatherData;
import com.peltemex.weatherapp.fragments.WeatherFragment;
import com.peltemex.weatherapp.utils.Constants;
import com.peltemex.weatherapp.utils.PreferenceManager;
import com.peltemex.weatherapp.utils.RadarSnapShotCreator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeatherPageTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Rule
    public final TestServers.Running servers = new TestServers.Running();

    /**
     * Registers the place, moves the device onto it, opens the main screen and returns page 0, the
     * current-location page.
     */
    private WeatherFragment openPage(String locality, String country, double lat, double lon) throws Exception {
        TestServers.place(locality, country, lat, lon);
        AppDriver.deviceAt(lat, lon);
        MainActivity main = AppDriver.mainScreen(AppDriver.launch().get());
        return AppDriver.page(main, 0);
    }

    private static boolean logged(String tag, String start) {
        // Matches on the start of the message only, among the messages logged under the given tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(start)) return true;
        }
        return false;
    }

    @Test
    public void pageShowsTheForecastInTheChosenUnitsAndFollowsAUnitChange() throws Exception {
        WeatherFragment page = openPage("Boston", "United States", 42.36, -71.06);
        WeatherData data = AppDriver.station(page).getWeatherData();
        Currently now = data.getCurrently();
        // The expected texts come from the app's own converters applied to the loaded forecast, so
        // these check units and wiring, not the arithmetic. Celsius, hPa, km and km/h are expected
        // when nothing has been chosen.
        assertEquals(new TemperatureConverter(app).getTemperature(Converter.TEMPERATURE.CELSIUS, now.getTemperature().floatValue()),
                AppDriver.text(page, R.id.txt_current_temp));
        assertEquals(new PressureConverter(app).getPressure(Converter.PRESSURE.HPA, now.getPressure().floatValue()),
                AppDriver.text(page, R.id.txt_weather_pressure));
        assertEquals(new VisibilityConverter(app).getVisibility(Converter.VISIBILITY.KM, now.getVisibility()),
                AppDriver.text(page, R.id.txt_weather_visibility));
        assertEquals(new WindConverter(app).getWindSpeed(Converter.WIND_SPEED.KMH, now.getWindSpeed().floatValue()),
                AppDriver.text(page, R.id.txt_wind_speed));
        assertEquals(now.getWindBearingText(), AppDriver.text(page, R.id.txt_wind_direction));
        // The summary must start with the hourly summary, then a newline, then "Feels like".
        assertTrue(AppDriver.text(page, R.id.txt_summary).startsWith(data.getHourly().getSummary() + "\nFeels like"));
        // The ad container is expected to end up GONE, so this waits for it.
        TestServers.waitFor(() -> page.getView().findViewById(R.id.container_adView).getVisibility() == View.GONE);

        PreferenceManager preferences = new PreferenceManager(app);
        // The units change while the page is open, so the page must pick up the change itself. The
        // wait runs until the temperature ends in °F.
        preferences.setTemperatureUnit(Converter.TEMPERATURE.FAHRENHEIT);
        preferences.setPressureUnit(Converter.PRESSURE.INHG);
        TestServers.waitFor(() -> AppDriver.text(page, R.id.txt_current_temp).endsWith("\u00B0F"));
        assertEquals(new TemperatureConverter(app).getTemperature(Converter.TEMPERATURE.FAHRENHEIT, now.getTemperature().floatValue()),
                AppDriver.text(page, R.id.txt_current_temp));
        assertEquals(new PressureConverter(app).getPressure(Converter.PRESSURE.INHG, now.getPressure().floatValue()),
                AppDriver.text(page, R.id.txt_weather_pressure));
    }

    @Test
    public void hourlyListHoldsADateCellWhereTheDayChangesAndTheMoonTextFollowsThePhase() throws Exception {
        WeatherFragment page = openPage("Boston", "United States", 42.36, -71.06);
        WeatherData data = AppDriver.station(page).getWeatherData();
        List<Currently> hours = data.getHourly().getData();
        // Finds the first hourly entry in date mode. That entry must exist and must not be entry
        // 0, because the entry before it is bound next.
        int dateRow = 0;
        while (hours.get(dateRow).getHourlyMode() != Constants.HOURLY_MODE.DATE) dateRow++;
        RecyclerView hourly = page.getView().findViewById(R.id.rv_hourly);
        // One holder of view type 0 is bound by hand and then reused. A date row must show only
        // its date container, and binding the same holder to the row before must show the hourly
        // container again.
        RecyclerView.ViewHolder holder = hourly.getAdapter().createViewHolder(hourly, 0);
        hourly.getAdapter().bindViewHolder(holder, dateRow);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.container_date).getVisibility());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.container_hourly).getVisibility());
        hourly.getAdapter().bindViewHolder(holder, dateRow - 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.container_hourly).getVisibility());

        // moonPhase is private in Currently. Setting it on today's daily entry and refreshing must
        // show Full Moon for 0.5 and Waxing Crescent for 0.1.
        Field moonPhase = Currently.class.getDeclaredField("moonPhase");
        moonPhase.setAccessible(true);
        moonPhase.set(data.getDaily().getData().get(0), 0.5);
        page.refreshData();
        assertEquals("Full Moon", AppDriver.text(page, R.id.moon_phase_text));
        moonPhase.set(data.getDaily().getData().get(0), 0.1);
        page.refreshData();
        assertEquals("Waxing Crescent", AppDriver.text(page, R.id.moon_phase_text));
    }

    @Test
    public void snapshotOverlaysTheNwsRadarForAUsPlaceOnly() throws Exception {
        WeatherFragment usPage = openPage("Boston", "United States", 42.36, -71.06);
        // Waits for a RadarSnapShotCreator log starting "showRadarImage: invoked" instead of
        // watching a view.
        TestServers.waitFor(() -> logged("com.peltemex.weatherapp.utils.RadarSnapShotCreator", "showRadarImage: invoked"));
        Bitmap snapshot = ((BitmapDrawable) ((ImageView) usPage.getView().findViewById(R.id.img_map)).getDrawable()).getBitmap();
        // The snapshot bitmap must be 600 by 300 pixels.
        assertEquals(600, snapshot.getWidth());
        assertEquals(300, snapshot.getHeight());
    }

    @Test
    public void aForecastWithoutHourlyOrDailyPartsStillRefreshesAndADetachedPageIgnoresItsUpdate() throws Exception {
        WeatherFragment page = openPage("Boston", "United States", 42.36, -71.06);
        WeatherData data = AppDriver.station(page).getWeatherData();
        // hourly is private in WeatherData. It is set to null for one refresh and then restored,
        // and the daily list is emptied for a second refresh. Both refreshes must return, and the
        // main container must stay visible.
        Field hourly = WeatherData.class.getDeclaredField("hourly");
        hourly.setAccessible(true);
        Object hours = hourly.get(data);
        hourly.set(data, null);
        page.refreshData();
        hourly.set(data, hours);
        data.getDaily().getData().clear();
        page.refreshData();
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.container_weather_main).getVisibility());

        // After removal the fragment is detached, and the last refresh passes if it returns
        // without throwing.
        page.getFragmentManager().beginTransaction().remove(page).commitNow();
        page.refreshData();
    }

    @Test
    public void theRadarProgressGoesWhenTheRadarImageFailsOrItsWorldFileIsShort() throws Exception {
        // radarBaseUrl is a private static field in Urls. It is set after the rule has set the
        // base URLs and before the page opens, so the page's radar request goes under missing/ on
        // the local server, where the test expects onLoadFailed to be logged.
        Field radarBaseUrl = Urls.class.getDeclaredField("radarBaseUrl");
        radarBaseUrl.setAccessible(true);
        radarBaseUrl.set(null, servers.server.getBaseUrl() + "missing/");
        WeatherFragment page = openPage("Boston", "United States", 42.36, -71.06);
        View progress = page.getView().findViewById(R.id.progress_map);
        TestServers.waitFor(() -> logged("com.peltemex.weatherapp.utils.RadarSnapShotCreator", "onLoadFailed"));
        // After the failure, the progress bar must be INVISIBLE.
        assertEquals(View.INVISIBLE, progress.getVisibility());

        // A second creator is called directly with lists of 0 and of 5 copies of one value. Each
        // call must hide the progress bar.
        RadarSnapShotCreator creator = new RadarSnapShotCreator(app, (ImageView) page.getView().findViewById(R.id.img_map), progress);
        for (int values : new int[]{0, 5}) {
            // The progress bar is shown before each call, so the assertion sees only that call's
            // effect.
            progress.setVisibility(View.VISIBLE);
            creator.onRadarLocationLoaded(new ArrayList<>(Collections.nCopies(values, "0.017")));
            assertEquals(View.INVISIBLE, progress.getVisibility());
        }
    }

    @Test
    public void snapshotOfAPlaceOutsideTheUsHasNoRadar() throws Exception {
        WeatherFragment page = openPage("Paris", "France", 48.85, 2.35);
        // A non-null drawable means the snapshot is done. By then no radar download may have been
        // logged.
        TestServers.waitFor(() -> ((ImageView) page.getView().findViewById(R.id.img_map)).getDrawable() != null);
        assertFalse(logged("com.peltemex.weatherapp.utils.RadarSnapShotCreator", "downloadRadarImage"));
    }

    @Test
    public void customViewsDrawOnACanvas() {
        CustomCircleView circle = new CustomCircleView(app);
        // Each view is given data before it is measured, so it has something to draw.
        circle.setTemperature("21 \u00B0C");
        circle.setDate("Today");
        CustomCompassView compass = new CustomCompassView(app);
        compass.setNorth(30);
        CustomCompassWindView wind = new CustomCompassWindView(app);
        wind.setWindBearing(120);
        CustomCurrentTimeView time = new CustomCurrentTimeView(app);
        time.setCurrentTime("12:00");
        // a wind mill's height may be a layout constant
        new WindMillView(app, Robolectric.buildAttributeSet().addAttribute(android.R.attr.layout_height, "match_parent").build());
        // The wind mill view is only constructed and is never drawn.
        for (View view : new View[]{circle, compass, wind, time}) {
            // Each view is laid out at exactly 200 by 200 and drawn into a transparent bitmap of
            // the same size.
            view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 200, 200);
            Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            int painted = 0;
            // Samples every fourth pixel along each axis, 50 by 50, which is 2500 points. One
            // non-transparent sample is enough to pass.
            for (int x = 0; x < 200; x += 4) {
                for (int y = 0; y < 200; y += 4) if (Color.alpha(bitmap.getPixel(x, y)) != 0) painted++;
            }
            assertTrue(view.getClass().getSimpleName() + " drew nothing", painted > 0);
        }
    }
}
