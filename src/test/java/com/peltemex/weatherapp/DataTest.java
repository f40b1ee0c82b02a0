package com.peltemex.weatherapp;

import android.app.Application;
import android.content.SharedPreferences;

import com.peltemex.standin.StandInServer;
import com.peltemex.weatherapp.apiutils.ServiceTask;
import com.peltemex.weatherapp.converter.Converter;
import com.peltemex.weatherapp.datamodel.WeatherStation;
import com.peltemex.weatherapp.datamodel.weather_models.Currently;
import com.peltemex.weatherapp.datamodel.weather_models.WeatherData;
import com.peltemex.weatherapp.interfaces.OnStationAddOrRemoveListener;
import com.peltemex.weatherapp.interfaces.OnWeatherListener;
import com.peltemex.weatherapp.utils.Constants;
import com.peltemex.weatherapp.utils.DatabaseHelper;
import com.peltemex.weatherapp.utils.PreferenceConstants;
import com.peltemex.weatherapp.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void serviceTaskFillsTheStationsForecastWithDateRowsAtEachDayChange() throws Exception {
        StandInServer server = TestServers.start();
        TestServers.place("Boston", "United States", 42.36, -71.06);
        final WeatherStation station = new WeatherStation(42.36, -71.06);
        final AtomicReference<WeatherStation> updated = new AtomicReference<>();
        new ServiceTask(app, station, new OnWeatherListener() {
            @Override
            public void onWeatherUpdate(WeatherStation weatherStation) {
                updated.set(weatherStation);
            }
        }).execute();
        // The task finishes on its own schedule, so this waits for the listener before stopping
        // the server or checking anything.
        TestServers.waitFor(() -> updated.get() != null);
        server.stop();

        // The listener gets back the same station object that was passed in, filled in place.
        assertEquals(station, updated.get());
        assertEquals("Boston, United States", station.getName());
        WeatherData data = station.getWeatherData();
        assertEquals("Etc/GMT+5", data.getTimezone());
        assertEquals(8, data.getDaily().getData().size());
        List<Currently> hours = data.getHourly().getData();
        Converter converter = new Converter(app);
        int dateRows = 0;
        // This starts at 1 because each hour is compared with the hour before it in the station's
        // timezone.
        for (int i = 1; i < hours.size(); i++) {
            boolean dayChanged = !converter.compareDates(hours.get(i - 1).getTime(), hours.get(i).getTime(), data.getTimezone());
            assertEquals(dayChanged, hours.get(i).getHourlyMode() == Constants.HOURLY_MODE.DATE);
            if (dayChanged) {
                dateRows++;
                // A date row is always followed by a normal row. If a date row came last, this
                // index would run past the end of the list.
                assertEquals(Constants.HOURLY_MODE.NORMAL, hours.get(i + 1).getHourlyMode());
            }
        }
        assertTrue(dateRows >= 1);
        // The 48 hourly rows plus one inserted date row per day change; two day changes give 50
        // rows.
        assertEquals(48 + dateRows, hours.size());
        float moon = data.getMoonPhase();
        // The moon phase is a fraction of a cycle, from 0 up to but not including 1.
        assertTrue(moon >= 0 && moon < 1);
    }

    @Test
    public void databaseKeepsListsCapsAndRemovesSavedStations() {
        DatabaseHelper db = DatabaseHelper.getInstance(app);
        final List<String> events = new ArrayList<>();
        db.setOnStationAddOrRemoveListener(new OnStationAddOrRemoveListener() {
            @Override
            public void onStationAddedOrRemoved(ACTION action, WeatherStation station) {
                events.add(action + " " + station.getName());
            }
        });
        // The current station does not use a saved slot: the cap is reached by MAX_SAVED_STATIONS
        // addStation calls alone, and isStationAdded ignores it.
        db.addCurrentStation(new WeatherStation("Here", 1, 2));
        for (int i = 0; i < DatabaseHelper.MAX_SAVED_STATIONS; i++) {
            assertTrue(db.canAddMoreStations());
            db.addStation(new WeatherStation("Place " + i, i, -i));
        }
        assertFalse(db.canAddMoreStations());
        assertTrue(db.isStationAdded("Place 3"));
        assertFalse(db.isStationAdded("Here"));

        List<WeatherStation> saved = db.getAllStations();
        assertEquals(DatabaseHelper.MAX_SAVED_STATIONS, saved.size());
        // Stations come back in the order they were added, so index 4 is "Place 4" with longitude
        // -4.
        assertEquals("Place 0", saved.get(0).getName());
        assertEquals(-4, saved.get(4).getLongitude(), 0);

        assertTrue(db.deleteStation(saved.get(3)));
        // A second delete of the same station finds nothing and returns false.
        assertFalse(db.deleteStation(saved.get(3)));
        assertFalse(db.isStationAdded("Place 3"));
        assertTrue(db.canAddMoreStations());
        // The first event is "Place 0", so adding the current station is not reported to the
        // listener.
        assertEquals("ADDED Place 0", events.get(0));
        assertEquals("REMOVED Place 3", events.get(events.size() - 1));
    }

    @Test
    public void unitSetThroughPreferenceManagerReadsBackAndItsKeyMaps() {
        PreferenceManager preferences = new PreferenceManager(app);
        // With nothing stored, the temperature unit is Celsius.
        assertEquals(Converter.TEMPERATURE.CELSIUS, preferences.getTemperatureUnit());
        final List<String> keys = new ArrayList<>();
        SharedPreferences.OnSharedPreferenceChangeListener listener = (sharedPreferences, key) -> keys.add(key);
        // The listener watches the default shared preferences, which is where PreferenceManager
        // writes.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).registerOnSharedPreferenceChangeListener(listener);

        preferences.setTemperatureUnit(Converter.TEMPERATURE.FAHRENHEIT);
        preferences.setRadarTypeUnit(Converter.RADAR_TYPE.NTP);
        preferences.setLocationServiceUnit(Converter.LOCATION_SERVICE.DISABLED);

        // A fresh PreferenceManager reads the stored value back, so the setter persists it and
        // does not only cache it.
        assertEquals(Converter.TEMPERATURE.FAHRENHEIT, new PreferenceManager(app).getTemperatureUnit());
        assertEquals(Converter.RADAR_TYPE.NTP, preferences.getRadarTypeUnit());
        // Keys arrive in write order. Each written key maps back to its preference, and an
        // unrelated key maps to OTHER.
        assertEquals(PreferenceConstants.PREFERENCE.TEMPERATURE, PreferenceConstants.PREFERENCE.fromString(keys.get(0)));
        assertEquals(PreferenceConstants.PREFERENCE.RADAR_TYPE, PreferenceConstants.PREFERENCE.fromString(keys.get(1)));
        assertEquals(PreferenceConstants.PREFERENCE.LOCATION_SERVICE, PreferenceConstants.PREFERENCE.fromString(keys.get(2)));
        assertEquals(PreferenceConstants.PREFERENCE.OTHER, PreferenceConstants.PREFERENCE.fromString("launch_count"));
    }
}
