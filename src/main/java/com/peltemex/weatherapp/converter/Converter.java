/*
 * Serves as the shared base for the unit and date formatters. Subclasses keep a Context for
 * resources and build display strings from raw values, wrapping them in HTML font tags whose
 * colors come from the app's color resources. The base also supplies same-day comparisons for
 * Unix-second timestamps, summary trimming, and string-keyed enums that select each unit, map or
 * radar option. Those enum strings are what fromString parses back.
 */
package com.peltemex.weatherapp.converter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.peltemex.weatherapp.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class Converter
{
	protected final String DEGREE = "\u00B0";
	protected final String NA = "NA";
	/**
	 * Used to read colors and strings; each color helper reads the resource again on every call.
	 */
	protected Context context;

	public Converter(Context context)
	{
		this.context = context;
	}

	/**
	 * Uses a default-locale DecimalFormat, so grouping and separators follow the device. For
	 * 1013.256 it gives "1,013.26" in an English locale, and trailing zeros are dropped, so 14.50
	 * shows as "14.5".
	 */
	protected String convertToTwoDec(float input)
	{
		DecimalFormat decFormat = new DecimalFormat();
		decFormat.setMaximumFractionDigits(2);
		String value = decFormat.format(input);
		return value;
	}

	protected String round(float input)
	{
		// Math.round rounds halves up: 21.5 gives "22" and -0.5 gives "0".
		String value = String.valueOf(Math.round(input));
		return value;
	}

	protected String getNA()
	{
		return getPrefBold() + NA + getPref();
	}

	protected String getPrefBold()
	{
		// The int color from resources is written in decimal into the font tag; callers close it
		// with getPostBold.
		return "<b><font color=" + ResourcesCompat.getColor(context.getResources(), R.color.text_color_default, null) + ">";
	}

	protected String getPref()
	{
		return "<font color=" + ResourcesCompat.getColor(context.getResources(), R.color.text_color_grey, null) + ">";
	}

	protected String getPost()
	{
		return "</font>";
	}

	protected String getPostBold()
	{
		return "</font></b>";
	}

	/**
	 * A null or empty time zone leaves the formatter on the device default zone.
	 */
	protected SimpleDateFormat getDateFormat(String format, String timeZone)
	{
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
		if (!TextUtils.isEmpty(timeZone))
		{
			simpleDateFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
		}
		return simpleDateFormat;
	}

	public boolean isDateToday(long timestamp, String timeZone)
	{
		Calendar checkableDate = Calendar.getInstance();
		// Timestamps are Unix seconds and are multiplied to milliseconds in long arithmetic, so
		// the product does not overflow an int.
		checkableDate.setTimeInMillis(timestamp * 1000);
		Calendar currentDate = Calendar.getInstance();
		// With no time zone both calendars use the device zone. Setting the zone after the time
		// keeps the instant and recomputes the fields in that zone.
		if (!TextUtils.isEmpty(timeZone))
		{
			checkableDate.setTimeZone(TimeZone.getTimeZone(timeZone));
			currentDate.setTimeZone(TimeZone.getTimeZone(timeZone));
		}
		// Same calendar day means equal year and equal day of year in the chosen zone, so 23:30
		// and 00:10 on the next day differ even though they are 40 minutes apart.
		if ((checkableDate.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR)) && (checkableDate.get(Calendar.DAY_OF_YEAR) == currentDate.get(Calendar.DAY_OF_YEAR)))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Same test as isDateToday, but it compares two given Unix-second timestamps instead of one
	 * timestamp against now.
	 */
	public boolean compareDates(long timestampOne, long timestampTwo, String timeZone)
	{
		Calendar checkableDateOne = Calendar.getInstance();
		checkableDateOne.setTimeInMillis(timestampOne * 1000);
		Calendar checkableDateTwo = Calendar.getInstance();
		checkableDateTwo.setTimeInMillis(timestampTwo * 1000);
		if (!TextUtils.isEmpty(timeZone))
		{
			checkableDateOne.setTimeZone(TimeZone.getTimeZone(timeZone));
			checkableDateTwo.setTimeZone(TimeZone.getTimeZone(timeZone));
		}
		if ((checkableDateOne.get(Calendar.YEAR) == checkableDateTwo.get(Calendar.YEAR)) && (checkableDateOne.get(Calendar.DAY_OF_YEAR) == checkableDateTwo.get(Calendar.DAY_OF_YEAR)))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public String trimSummary(String summary)
	{
		// Both null and empty give "-". Otherwise only the first two space-separated words are
		// kept and every period is removed: "Light rain until evening." gives "Light rain", and
		// "Clear." gives "Clear".
		if (!TextUtils.isEmpty(summary))
		{
			String[] words = summary.split(" ");
			if (words.length > 2)
			{
				summary = words[0] + " " + words[1];
			}
			if (summary.contains("."))
			{
				summary = summary.replace(".", "");
			}
		}
		else
		{
			summary = "-";
		}
		return summary;
	}

	/**
	 * Each unit enum pairs a constant with the string returned by toString. fromString matches
	 * that string exactly and case-sensitively and returns null for null or unknown input, so
	 * callers must handle null.
	 */
	public enum TEMPERATURE
	{
		CELSIUS("celsius"),
		FAHRENHEIT("fahrenheit");
		private String name;

		TEMPERATURE(String name)
		{
			this.name = name;
		}

		@NonNull
		@Override
		public String toString()
		{
			return name;
		}

		public static TEMPERATURE fromString(String name)
		{
			if (name != null)
			{
				for (TEMPERATURE s : TEMPERATURE.values())
				{
					if (name.equals(s.name))
					{
						return s;
					}
				}
			}
			return null;
		}
	}

	public enum PRESSURE
	{
		HPA("hpa"),
		PSI("psi"),
		INHG("inhg"),
		MMHG("mmhg"),
		KPA("kpa");
		private String name;

		PRESSURE(String name)
		{
			this.name = name;
		}

		@NonNull
		@Override
		public String toString()
		{
			return name;
		}

		public static PRESSURE fromString(String name)
		{
			if (name != null)
			{
				for (PRESSURE s : PRESSURE.values())
				{
					if (name.equals(s.name))
					{
						return s;
					}
				}
			}
			return null;
		}
	}

	public enum TIME
	{
		TWELVE("twelve"),
		TWENTYFOUR("twentyfour");
		private String name;

		TIME(String name)
		{
			this.name = name;
		}

		@NonNull
		@Override
		public String toString()
		{
			return name;
		}

		public static TIME fromString(String name)
		{
			if (name != null)
			{
				for (TIME s : TIME.values())
				{
					if (name.equals(s.name))
					{
						return s;
					}
				}
			}
			return null;
		}
	}

	public enum MAP_TYPE
	{
		/**
		 * NORMAL is keyed by "roadmap", not by its constant name.
		 */
		NORMAL("roadmap"),
		SATELLITE("satellite"),
		HYBRID("hybrid");
		private String name;

		MAP_TYPE(String name)
		{
			this.name = name;
		}

		@NonNull
		@Override
		public String toString()
		{
			return name;
		}

		public static MAP_TYPE fromString(String name)
		{
			if (name != null)
			{
				for (MAP_TYPE s : MAP_TYPE.values())
				{
					if (name.equals(s.name))
					{
						return s;
					}
				}
			}
			return null;
		}
	}

	public enum WIND_SPEED
	{
		MPH("mph"),
		KMH("kmh"),
		KNOTS("knots"),
		MS("ms");
		private String name;

		WIND_SPEED(String name)
		{
			this.name = name;
		}

		@NonNull
		@Override
		public String toString()
		{
			return name;
		}

		public static WIND_SPEED fromString(String name)
		{
			if (name != null)
			{
				for (WIND_SPEED s : WIND_SPEED.values())
				{
					if (name.equals(s.name))
					{
						return s;
					}
				}
			}
			return null;
		}
	}

	public enum VISIBILITY
	{
		MILES("miles"),
		KM("km");
		private String name;

		VISIBILITY(String name)
		{
			this.name = name;
		}

		@NonNull
		@Override
		public String toString()
		{
			return name;
		}

		public static VISIBILITY fromString(String name)
		{
			if (name != null)
			{
				for (VISIBILITY s : VISIBILITY.values())
				{
					if (name.equals(s.name))
					{
						return s;
					}
				}
			}
			return null;
		}
	}

	public enum RADAR_TYPE
	{
		/**
		 * Radar keys are upper case, unlike the other enums, so "n0r" does not match.
		 */
		N0R("N0R"),
		NCR("NCR"),
		N1P("N1P"),
		NTP("NTP");
		private String name;

		RADAR_TYPE(String name)
		{
			this.name = name;
		}

		@NonNull
		@Override
		public String toString()
		{
			return name;
		}

		public static RADAR_TYPE fromString(String name)
		{
			if (name != null)
			{
				for (RADAR_TYPE s : RADAR_TYPE.values())
				{
					if (name.equals(s.name))
					{
						return s;
					}
				}
			}
			return null;
		}

	}

	public enum LOCATION_SERVICE
	{
		ENABLED("enabled"),
		DISABLED("disabled");
		private String name;

		LOCATION_SERVICE(String name)
		{
			this.name = name;
		}

		@NonNull
		@Override
		public String toString()
		{
			return name;
		}

		public static LOCATION_SERVICE fromString(String name)
		{
			if (name != null)
			{
				for (LOCATION_SERVICE s : LOCATION_SERVICE.values())
				{
					if (name.equals(s.name))
					{
						return s;
					}
				}
			}
			return null;
		}

	}
}
