/*
 * Formats Unix-second timestamps as date strings in the given zone, using the device zone when the
 * zone is empty. The full-date, relative-date and weekday methods wrap the text in grey HTML,
 * while the Small variants return plain text.
 */
package com.peltemex.weatherapp.converter;

import android.content.Context;

import com.peltemex.weatherapp.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateConverter extends Converter
{

	public DateConverter(Context context)
	{
		super(context);
	}

	public String getFormatedDate(long date, String timeZone)
	{
		SimpleDateFormat df = getDateFormat("EEEE dd-MM-yyyy", timeZone);
		String dateString = df.format(new Date(date * 1000));
		return getPref() + dateString + getPost();
	}

	public String getDate(long date, String timeZone)
	{
		String displayDate;
		// Shows the localized today string when the timestamp falls on the current calendar day in
		// that zone. Otherwise it shows the abbreviated weekday and month, plus the day without a
		// leading zero.
		if (isDateToday(date, timeZone))
		{
			displayDate = context.getResources().getString(R.string.today);
		}
		else
		{
			SimpleDateFormat df = getDateFormat("EEE, MMM, d", timeZone);
			String dateString = df.format(new Date(date * 1000));
			displayDate = dateString;
		}
		return getPref() + displayDate + getPost();
	}

	public String getDateSmall(long date, String timeZone)
	{
		// Gives the day of month only, without a leading zero, so 5 rather than 05.
		SimpleDateFormat df = getDateFormat("d", timeZone);
		String dateString = df.format(new Date(date * 1000));
		return dateString;
	}

	public String getDay(long date, String timeZone)
	{
		SimpleDateFormat df = getDateFormat("EEEE", timeZone);
		String dateString = df.format(new Date(date * 1000));
		return getPref() + dateString + getPost();
	}

	public String getDaySmall(long date, String timeZone)
	{
		SimpleDateFormat df = getDateFormat("EEE", timeZone);
		String dateString = df.format(new Date(date * 1000));
		return dateString;
	}

	public String getMonthSmall(long date, String timeZone)
	{
		SimpleDateFormat df = getDateFormat("MMM", timeZone);
		String dateString = df.format(new Date(date * 1000));
		return dateString;
	}
}
