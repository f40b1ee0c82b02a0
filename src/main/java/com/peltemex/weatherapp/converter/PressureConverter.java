/*
 * Converts a pressure given in hPa into the chosen unit, rounds it to at most two decimals with
 * convertToTwoDec and appends the unit's localized label. getPressure picks the method by the
 * PRESSURE value and always asks for plain text. The public per-unit methods also offer an HTML
 * form with a bold value and a grey unit.
 */
package com.peltemex.weatherapp.converter;

import android.content.Context;

import com.peltemex.weatherapp.R;

public class PressureConverter extends Converter
{
	public PressureConverter(Context context)
	{
		super(context);
	}

	public String getPressure(PRESSURE pressureUnit, float rawPressure)
	{
		// For 1000 hPa the cases give 1000 hPa (shown as "1,000" in an English locale), 14.5 psi,
		// 29.53 inHg, 750.06 mmHg and 100 kPa. A null unit throws NullPointerException.
		switch (pressureUnit)
		{
			case HPA:
				return hPaOriginal(rawPressure, false);
			case PSI:
				return hPaTopsi(rawPressure, false);
			case INHG:
				return hPaToinHg(rawPressure, false);
			case MMHG:
				return hPaTommHg(rawPressure, false);
			case KPA:
				return hPaTokPa(rawPressure, false);
			default:
				return getNA();
		}
	}

	public String hPaOriginal(float rawPressure, boolean isBold)
	{
		if (isBold)
		{
			return getPrefBold() + convertToTwoDec(rawPressure) + getPostBold() + getPref() + " " + context.getString(R.string.pressure_hpa) + getPost();
		}
		else
		{
			return convertToTwoDec(rawPressure) + " " + context.getString(R.string.pressure_hpa);
		}
	}

	public String hPaTopsi(float rawPressure, boolean isBold)
	{
		if (isBold)
		{
			// The factor is applied in double and the result is narrowed to float before
			// formatting.
			return getPrefBold() + convertToTwoDec((float) (rawPressure * 0.0145038)) + getPostBold() + getPref() + " " + context.getString(R.string.pressure_psi) + getPost();
		}
		else
		{
			return convertToTwoDec((float) (rawPressure * 0.0145038)) + " " + context.getString(R.string.pressure_psi);
		}
	}

	public String hPaToinHg(float rawPressure, boolean isBold)
	{
		if (isBold)
		{
			return getPrefBold() + convertToTwoDec((float) (rawPressure * 0.02953)) + getPostBold() + getPref() + " " + context.getString(R.string.pressure_inHg) + getPost();
		}
		else
		{
			return convertToTwoDec((float) (rawPressure * 0.02953)) + " " + context.getString(R.string.pressure_inHg);
		}
	}

	public String hPaTommHg(float rawPressure, boolean isBold)
	{
		if (isBold)
		{
			return getPrefBold() + convertToTwoDec((float) (rawPressure * 0.750062)) + getPostBold() + getPref() + " " + context.getString(R.string.pressure_mmHg) + getPost();
		}
		else
		{
			return convertToTwoDec((float) (rawPressure * 0.750062)) + " " + context.getString(R.string.pressure_mmHg);
		}
	}

	public String hPaTokPa(float rawPressure, boolean isBold)
	{
		if (isBold)
		{
			return getPrefBold() + convertToTwoDec(rawPressure / 10) + getPostBold() + getPref() + " " + context.getString(R.string.pressure_kpa) + getPost();
		}
		else
		{
			return convertToTwoDec(rawPressure / 10) + " " + context.getString(R.string.pressure_kpa);
		}
	}
}
