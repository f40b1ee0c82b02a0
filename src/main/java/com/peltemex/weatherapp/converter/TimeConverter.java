/*
 * Formats a Unix-second timestamp as a plain clock time in the given zone, using the device zone
 * when the zone is empty. The 12 hour setting uses "hh:mm aa", such as "03:07 PM", and the 24 hour
 * setting uses "HH:mm", such as "15:07". Unlike the current-time formatter, it adds no HTML, and a
 * null TIME throws at the switch.
 */
package com.peltemex.weatherapp.converter;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeConverter extends Converter
{
	public TimeConverter(Context context)
	{
		super(context);
	}

	public String getTime(TIME preferenceTime, long originalTime, String timeZone)
	{
		switch (preferenceTime)
		{
			case TWELVE:
				return timeToTwelve(originalTime, timeZone);
			case TWENTYFOUR:
				return timeToTwentyFour(originalTime, timeZone);
			default:
				return getNA();
		}
	}

	private String timeToTwelve(long originalTime, String timeZone)
	{
		SimpleDateFormat timeFormat = getDateFormat("hh:mm aa", timeZone);
		String outputDate = timeFormat.format(new Date(originalTime * 1000));
		return outputDate;
	}

	private String timeToTwentyFour(long originalTime, String timeZone)
	{
		SimpleDateFormat timeFormat = getDateFormat("HH:mm", timeZone);
		String outputDate = timeFormat.format(new Date(originalTime * 1000));
		return outputDate;
	}
}
