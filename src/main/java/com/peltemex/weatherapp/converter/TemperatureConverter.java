/*
 * Formats a Celsius reading as a whole number with the localized unit label, converting to
 * Fahrenheit when asked. A null unit throws at the switch.
 */
package com.peltemex.weatherapp.converter;

import android.content.Context;

import com.peltemex.weatherapp.R;

public class TemperatureConverter extends Converter
{
	public TemperatureConverter(Context context)
	{
		super(context);
	}

	public String getTemperature(TEMPERATURE temperatureUnit, float rawTemp)
	{
		switch (temperatureUnit)
		{
			case FAHRENHEIT:
				return celsiusToFahrenheit(rawTemp);
			case CELSIUS:
				return celsiusOriginal(rawTemp);
			default:
				return getNA();
		}
	}

	private String celsiusOriginal(float rawTemp)
	{
		return round(rawTemp) + " " + context.getString(R.string.temperature_c);
	}

	private String celsiusToFahrenheit(float rawTemp)
	{
		// F = C × 1.8 + 32, then rounded: 21.5 °C gives 70.7, which is shown as 71.
		return round((float) (rawTemp * 1.8 + 32)) + " " + context.getString(R.string.temperature_f);
	}
}
