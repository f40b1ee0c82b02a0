/*
 * Formats the current moment as bold HTML in 12 or 24 hour style for the given time zone; an empty
 * zone means the device zone. A null TIME throws NullPointerException at the switch.
 */
package com.peltemex.weatherapp.converter;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CurrentTimeConverter extends Converter
{
	public CurrentTimeConverter(Context context)
	{
		super(context);
	}

	public String getCurrentTime(TIME preferenceTime, String timeZone)
	{
		switch (preferenceTime)
		{
			case TWELVE:
				return currentTimeToTwelve(timeZone);
			case TWENTYFOUR:
				return currentTimeToTwentyFour(timeZone);
			default:
				return getNA();
		}
	}

	private String currentTimeToTwelve(String timeZone)
	{
		// The pattern yields text like "03 : 07 45 PM": hour and minute separated by " : ", then
		// the seconds and the AM/PM marker.
		SimpleDateFormat timeFormat = getDateFormat("hh : mm ss aa", timeZone);
		String outputDate = timeFormat.format(new Date());
		return getPrefBold() + outputDate + getPostBold();
	}

	private String currentTimeToTwentyFour(String timeZone)
	{
		SimpleDateFormat timeFormat = getDateFormat("HH : mm ss", timeZone);
		String outputDate = timeFormat.format(new Date());
		return getPrefBold() + outputDate + getPostBold();
	}
}
