/*
 * Checks the settings screen against PreferenceManager. Radio buttons must reflect values stored
 * before the screen opens, each click must store the matching enum value, and a newly built screen
 * must show the clicked choices. A second test checks that the credits text is filled with the
 * version and that tapping the credits panel starts an ACTION_VIEW intent.
 */
package com.peltemex.weatherapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.peltemex.weatherapp.activity.SettingsActivity;
import com.peltemex.weatherapp.converter.Converter;
import com.peltemex.weatherapp.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Holds one radio button from each settings group, each a choice different from the one the
     * first test checks or stores first. All of them are expected to stay checked together, so
     * each id must belong to a different group.
     */
    private static final int[] CHOSEN = {R.id.rdb_temp_fahrenheit, R.id.rdb_time_12, R.id.rdb_wind_knots, R.id.rdb_pressure_psi,
            R.id.rdb_visibility_miles, R.id.rdb_map_type_hybrid, R.id.rdb_location_service_disable, R.id.rdb_radar_type_ncr};

    private Activity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @Test
    public void eachGroupShowsTheSavedChoiceAndANewChoiceIsStored() {
        PreferenceManager preferences = new PreferenceManager(app);
        // These values are stored before the screen is built, so the screen must read them when it
        // is created. Temperature is left unset, and Celsius is expected to be checked.
        preferences.setWindSpeedUnit(Converter.WIND_SPEED.MS);
        preferences.setRadarTypeUnit(Converter.RADAR_TYPE.NTP);
        Activity settings = open();
        assertTrue(((RadioButton) settings.findViewById(R.id.rdb_wind_ms)).isChecked());
        assertTrue(((RadioButton) settings.findViewById(R.id.rdb_radar_type_ntp)).isChecked());
        assertTrue(((RadioButton) settings.findViewById(R.id.rdb_temp_celsius)).isChecked());

        // A click must store the choice straight away, without leaving the screen.
        for (int id : CHOSEN) settings.findViewById(id).performClick();
        assertEquals(Converter.TEMPERATURE.FAHRENHEIT, preferences.getTemperatureUnit());
        assertEquals(Converter.TIME.TWELVE, preferences.getTimeFormatUnit());
        assertEquals(Converter.WIND_SPEED.KNOTS, preferences.getWindSpeedUnit());
        assertEquals(Converter.PRESSURE.PSI, preferences.getPressureUnit());
        assertEquals(Converter.VISIBILITY.MILES, preferences.getVisibilityUnit());
        assertEquals(Converter.MAP_TYPE.HYBRID, preferences.getMapTypeUnit());
        assertEquals(Converter.LOCATION_SERVICE.DISABLED, preferences.getLocationServiceUnit());
        assertEquals(Converter.RADAR_TYPE.NCR, preferences.getRadarTypeUnit());

        // A second activity shows the choices come from storage and not from the first screen's
        // views.
        Activity reopened = open();
        for (int id : CHOSEN) assertTrue(((RadioButton) reopened.findViewById(id)).isChecked());
    }

    @Test
    public void creditsShowTheVersionAndOpenTheVendorsPage() {
        Activity settings = open();
        // The credits_text format is expected to be filled with the version "1.0".
        assertEquals(String.format(app.getString(R.string.credits_text), "1.0"),
                ((TextView) settings.findViewById(R.id.credits_textview)).getText().toString());
        settings.findViewById(R.id.credits_panel).performClick();
        // Only the intent's action is checked, not what it points to.
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
    }
}
