/*
 * Turns a humidity fraction into a percent string. Float concatenation keeps one decimal, so 0.5
 * gives "50.0 %".
 */
package com.peltemex.weatherapp.converter;

import android.content.Context;

public class HumidityConverter extends Converter
{
	public HumidityConverter(Context context)
	{
		super(context);
	}

	public String getHumidity(float value)
	{
		return (value * 100) + " %";
	}

	public String getHumidityHtml(float value)
	{
		return getPrefBold() + (value * 100) + getPostBold() + getPref() + " %" + getPost();
	}
}
