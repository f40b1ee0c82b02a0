package com.peltemex.weatherapp;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.peltemex.weatherapp.application.WeatherApplication;
import com.peltemex.weatherapp.converter.Converter;
import com.peltemex.weatherapp.converter.TemperatureConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void applicationStartsFromTheManifestWithItsResources() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof WeatherApplication);
        // 20 °C is 20 × 9/5 + 32 = 68 °F, and the result is written as the number, a space, then
        // the degree sign and unit letter.
        assertEquals("68 \u00B0F", new TemperatureConverter(app).getTemperature(Converter.TEMPERATURE.FAHRENHEIT, 20f));
    }
}
