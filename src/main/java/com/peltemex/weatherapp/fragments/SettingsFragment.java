/*
 * Shows the settings screen, where eight radio groups choose the units and display options for
 * temperature, time format, wind speed, pressure, visibility, map type, location service and radar
 * type, plus a credits panel. When the view is created, each group's button is checked from the
 * value read through the inherited preferenceManager. Only after that is this fragment attached as
 * listener to all eight groups, so those initial checks never write anything back. From then on,
 * every user selection reaches onCheckedChanged, which maps the checked button id to one Converter
 * constant and stores it through preferenceManager. The credits text carries the installed version
 * name, and tapping the panel opens a web page in another app.
 */
package com.peltemex.weatherapp.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltemex.weatherapp.R;
import com.peltemex.weatherapp.converter.Converter;
import com.peltemex.weatherapp.custom_views.CustomRadioGroup;

/**
 * A single listener instance serves all eight groups and tells selections apart by button id
 * alone, so every button id used here must differ across the groups.
 */
public class SettingsFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener
{
	// Tag for this class
	@SuppressWarnings("unused")
	private static final String TAG = SettingsFragment.class.getCanonicalName();

	/**
	 * The groups are only used to attach this fragment as their listener; restoring a stored
	 * choice is done by checking the individual buttons below.
	 */
	@BindView(R.id.rdg_temperature)
	CustomRadioGroup rdgTemperature;

	@BindView(R.id.rdg_time)
	CustomRadioGroup rdgTime;

	@BindView(R.id.rdg_wind_speed)
	CustomRadioGroup rdgWindSpeed;

	@BindView(R.id.rdg_pressure)
	CustomRadioGroup rdgPressure;

	@BindView(R.id.rdg_visibility)
	CustomRadioGroup rdgVisibility;

	@BindView(R.id.rdg_map_type)
	CustomRadioGroup rdgMapType;

	@BindView(R.id.rdg_location_service)
	CustomRadioGroup rdgLocationService;

	@BindView(R.id.rdg_radar_type)
	CustomRadioGroup rdgRadarType;

	/**
	 * Each button field is checked in one of the checkFor methods, and its id appears as a case in
	 * onCheckedChanged; a new option needs all three places.
	 */
	@BindView(R.id.rdb_temp_celsius)
	RadioButton rdbTempCelsius;

	@BindView(R.id.rdb_temp_fahrenheit)
	RadioButton rdbTempFahrenheit;

	@BindView(R.id.rdb_time_12)
	RadioButton rdbTime12;

	@BindView(R.id.rdb_time_24)
	RadioButton rdbTime24;

	@BindView(R.id.rdb_wind_mph)
	RadioButton rdbWindMPH;

	@BindView(R.id.rdb_wind_knots)
	RadioButton rdbWindKnots;

	@BindView(R.id.rdb_wind_kmh)
	RadioButton rdbWindKMH;

	@BindView(R.id.rdb_wind_ms)
	RadioButton rdbWindMS;

	@BindView(R.id.rdb_pressure_hpa)
	RadioButton rdbPressureHpa;

	@BindView(R.id.rdb_pressure_psi)
	RadioButton rdbPressurePsi;

	@BindView(R.id.rdb_pressure_inhg)
	RadioButton rdbPressureInhg;

	@BindView(R.id.rdb_pressure_mmhg)
	RadioButton rdbPressureMmhg;

	@BindView(R.id.rdb_pressure_kpa)
	RadioButton rdbPressureKpa;

	@BindView(R.id.rdb_visibility_km)
	RadioButton rdbVisibilityKm;

	@BindView(R.id.rdb_visibility_miles)
	RadioButton rdbVisibilityMiles;

	@BindView(R.id.rdb_map_type_normal)
	RadioButton rdbMapTypeNormal;

	@BindView(R.id.rdb_map_type_satellite)
	RadioButton rdbMapTypeSatellite;

	@BindView(R.id.rdb_map_type_hybrid)
	RadioButton rdbMapTypeHybrid;

	@BindView(R.id.rdb_location_service_enable)
	RadioButton rdbLocationServiceEnable;

	@BindView(R.id.rdb_location_service_disable)
	RadioButton rdbLocationServiceDisabled;

	@BindView(R.id.rdb_radar_type_n0r)
	RadioButton rdbRadarTypeN0R;

	@BindView(R.id.rdb_radar_type_ncr)
	RadioButton rdbRadarTypeNCR;

	@BindView(R.id.rdb_radar_type_n1p)
	RadioButton rdbRadarTypeN1P;

	@BindView(R.id.rdb_radar_type_ntp)
	RadioButton rdbRadarTypeNTP;

	/**
	 * The whole panel takes the click that opens the web page, while the text inside it is filled
	 * by setCredits.
	 */
	@BindView(R.id.credits_panel)
	View creditsPanel;

	@BindView(R.id.credits_textview)
	TextView creditsTextView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself; attaching here as well would fail.
		final View view = inflater.inflate(R.layout.fragment_settings, container, false);
		// Binding has to happen here, before onViewCreated, which reads and writes the bound
		// fields right away.
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		// RadioButton.setChecked notifies the group's listener, so restoring before any listener
		// is attached keeps the restore from writing every value straight back; swapping this call
		// with the next would store each preference again on every view creation.
		checkForSelectedPreference();

		addCheckedChangeListeners();

		setCredits();
	}

	/**
	 * Check for the pre-selected values.
	 */
	private void checkForSelectedPreference()
	{
		// showProgress and dismissProgress bracket the eight restore calls; each call touches a
		// different group, so their order among themselves does not matter.
		showProgress();

		checkForTemperaturePref();

		checkForTimeFormatPref();

		checkForWindSpeedPref();

		checkForPressurePref();

		checkForVisibilityPref();

		checkForMapTypePref();

		checkForLocationServicePref();

		checkForRadarTypePref();

		dismissProgress();
	}

	private void setCredits()
	{
		// Keeps its initial value when the package lookup below throws, and the credits text is
		// still set with it.
		String appVersion = "";

		try
		{
			// Flags of 0 request no extra package details; only versionName is read from the
			// result.
			final PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
			appVersion = packageInfo.versionName;
		}
		catch (Exception e)
		{
			// A lookup failure is only printed, and the method goes on to fill the text.
			e.printStackTrace();
		}

		// The version name is the single format argument for the credits_text string resource.
		creditsTextView.setText(String.format(getActivity().getResources().getString(R.string.credits_text), appVersion));
	}

	/**
	 * Add checked change listeners.
	 */
	private void addCheckedChangeListeners()
	{
		// The same listener goes on all eight groups, and onCheckedChanged never looks at which
		// group fired.
		rdgTemperature.setOnCheckedChangeListener(this);
		rdgTime.setOnCheckedChangeListener(this);
		rdgWindSpeed.setOnCheckedChangeListener(this);
		rdgPressure.setOnCheckedChangeListener(this);
		rdgVisibility.setOnCheckedChangeListener(this);
		rdgMapType.setOnCheckedChangeListener(this);
		rdgLocationService.setOnCheckedChangeListener(this);
		rdgRadarType.setOnCheckedChangeListener(this);

		// Tapping anywhere on the credits panel launches the external web page.
		creditsPanel.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				openPelteMexWebsite();
			}
		});
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// Dispatch is by checked button id only: tapping rdb_wind_knots, for example, stores
		// WIND_SPEED.KNOTS, while a group cleared with clearCheck reports -1, which matches no
		// case, so nothing is written.
		switch (checkedId)
		{
			case R.id.rdb_location_service_disable:
				preferenceManager.setLocationServiceUnit(Converter.LOCATION_SERVICE.DISABLED);
				break;

			case R.id.rdb_location_service_enable:
				preferenceManager.setLocationServiceUnit(Converter.LOCATION_SERVICE.ENABLED);
				break;

			case R.id.rdb_map_type_hybrid:
				preferenceManager.setMapTypeUnit(Converter.MAP_TYPE.HYBRID);
				break;

			case R.id.rdb_map_type_normal:
				preferenceManager.setMapTypeUnit(Converter.MAP_TYPE.NORMAL);
				break;

			case R.id.rdb_map_type_satellite:
				preferenceManager.setMapTypeUnit(Converter.MAP_TYPE.SATELLITE);
				break;

			case R.id.rdb_pressure_hpa:
				preferenceManager.setPressureUnit(Converter.PRESSURE.HPA);
				break;

			case R.id.rdb_pressure_inhg:
				preferenceManager.setPressureUnit(Converter.PRESSURE.INHG);
				break;

			case R.id.rdb_pressure_kpa:
				preferenceManager.setPressureUnit(Converter.PRESSURE.KPA);
				break;

			case R.id.rdb_pressure_mmhg:
				preferenceManager.setPressureUnit(Converter.PRESSURE.MMHG);
				break;

			case R.id.rdb_pressure_psi:
				preferenceManager.setPressureUnit(Converter.PRESSURE.PSI);
				break;

			case R.id.rdb_radar_type_n0r:
				preferenceManager.setRadarTypeUnit(Converter.RADAR_TYPE.N0R);
				break;

			case R.id.rdb_radar_type_n1p:
				preferenceManager.setRadarTypeUnit(Converter.RADAR_TYPE.N1P);
				break;

			case R.id.rdb_radar_type_ncr:
				preferenceManager.setRadarTypeUnit(Converter.RADAR_TYPE.NCR);
				break;

			case R.id.rdb_radar_type_ntp:
				preferenceManager.setRadarTypeUnit(Converter.RADAR_TYPE.NTP);
				break;

			case R.id.rdb_temp_celsius:
				preferenceManager.setTemperatureUnit(Converter.TEMPERATURE.CELSIUS);
				break;

			case R.id.rdb_temp_fahrenheit:
				preferenceManager.setTemperatureUnit(Converter.TEMPERATURE.FAHRENHEIT);
				break;

			case R.id.rdb_time_12:
				preferenceManager.setTimeFormatUnit(Converter.TIME.TWELVE);
				break;

			case R.id.rdb_time_24:
				preferenceManager.setTimeFormatUnit(Converter.TIME.TWENTYFOUR);
				break;

			case R.id.rdb_visibility_km:
				preferenceManager.setVisibilityUnit(Converter.VISIBILITY.KM);
				break;

			case R.id.rdb_visibility_miles:
				preferenceManager.setVisibilityUnit(Converter.VISIBILITY.MILES);
				break;

			case R.id.rdb_wind_kmh:
				preferenceManager.setWindSpeedUnit(Converter.WIND_SPEED.KMH);
				break;

			case R.id.rdb_wind_knots:
				preferenceManager.setWindSpeedUnit(Converter.WIND_SPEED.KNOTS);
				break;

			case R.id.rdb_wind_mph:
				preferenceManager.setWindSpeedUnit(Converter.WIND_SPEED.MPH);
				break;

			case R.id.rdb_wind_ms:
				preferenceManager.setWindSpeedUnit(Converter.WIND_SPEED.MS);
				break;
		}
	}

	/**
	 * Check for the pre-selected temperature format.
	 */
	private void checkForTemperaturePref()
	{
		// Only the button for the stored unit is checked; a value with no case here leaves the
		// group as the layout set it, and a null from the getter makes the enum switch throw
		// NullPointerException.
		switch (preferenceManager.getTemperatureUnit())
		{
			case CELSIUS:
				rdbTempCelsius.setChecked(true);
				break;

			case FAHRENHEIT:
				rdbTempFahrenheit.setChecked(true);
				break;
		}
	}

	/**
	 * Check for the pre-selected time format.
	 */
	private void checkForTimeFormatPref()
	{
		// The two time cases must stay paired with rdb_time_12 and rdb_time_24 in onCheckedChanged
		// so the stored value and the button that writes it agree.
		switch (preferenceManager.getTimeFormatUnit())
		{
			case TWELVE:
				rdbTime12.setChecked(true);
				break;

			case TWENTYFOUR:
				rdbTime24.setChecked(true);
				break;
		}
	}

	/**
	 * Check for pre-selected wind speed format.
	 */
	private void checkForWindSpeedPref()
	{
		// The four wind units map one to one to the four wind buttons, matching the four wind
		// cases in onCheckedChanged.
		switch (preferenceManager.getWindSpeedUnit())
		{
			case MPH:
				rdbWindMPH.setChecked(true);
				break;

			case KNOTS:
				rdbWindKnots.setChecked(true);
				break;

			case KMH:
				rdbWindKMH.setChecked(true);
				break;

			case MS:
				rdbWindMS.setChecked(true);
				break;
		}
	}

	/**
	 * Check for pre-selected pressure format.
	 */
	private void checkForPressurePref()
	{
		// The five pressure units each select their own button; a new pressure unit needs a case
		// here and one in onCheckedChanged.
		switch (preferenceManager.getPressureUnit())
		{
			case HPA:
				rdbPressureHpa.setChecked(true);
				break;

			case INHG:
				rdbPressureInhg.setChecked(true);
				break;

			case MMHG:
				rdbPressureMmhg.setChecked(true);
				break;

			case KPA:
				rdbPressureKpa.setChecked(true);
				break;

			case PSI:
				rdbPressurePsi.setChecked(true);
				break;
		}
	}

	/**
	 * Check for pre-selected visibility format.
	 */
	private void checkForVisibilityPref()
	{
		// Same pairing as the other restore methods: the two visibility units map to the two
		// visibility buttons.
		switch (preferenceManager.getVisibilityUnit())
		{
			case KM:
				rdbVisibilityKm.setChecked(true);
				break;

			case MILES:
				rdbVisibilityMiles.setChecked(true);
				break;
		}
	}

	/**
	 * Check for pre-selected map type.
	 */
	private void checkForMapTypePref()
	{
		// The three map types each check their matching button; any other value leaves the map
		// group untouched.
		switch (preferenceManager.getMapTypeUnit())
		{
			case NORMAL:
				rdbMapTypeNormal.setChecked(true);
				break;

			case SATELLITE:
				rdbMapTypeSatellite.setChecked(true);
				break;

			case HYBRID:
				rdbMapTypeHybrid.setChecked(true);
				break;
		}
	}

	/**
	 * Check for selected location service preference.
	 */
	private void checkForLocationServicePref()
	{
		// Checks the enable or disable button from the stored location service value; nothing here
		// starts or stops location updates.
		switch (preferenceManager.getLocationServiceUnit())
		{
			case ENABLED:
				rdbLocationServiceEnable.setChecked(true);
				break;

			case DISABLED:
				rdbLocationServiceDisabled.setChecked(true);
				break;
		}
	}

	private void checkForRadarTypePref()
	{
		// The radar type constants are used as they stand, each mapped to the button of the same
		// name.
		switch (preferenceManager.getRadarTypeUnit())
		{
			case N0R:
				rdbRadarTypeN0R.setChecked(true);
				break;

			case NCR:
				rdbRadarTypeNCR.setChecked(true);
				break;

			case N1P:
				rdbRadarTypeN1P.setChecked(true);
				break;

			case NTP:
				rdbRadarTypeNTP.setChecked(true);
				break;
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
	{

	}

	private void openPelteMexWebsite()
	{
		try
		{
			// ACTION_VIEW with an http URI hands the page to whatever app handles web links; if
			// none is installed, startActivity throws ActivityNotFoundException, which the catch
			// below absorbs.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example")));
		}
		catch (Exception e)
		{
			// A failed launch is only printed, so the tap does nothing visible.
			e.printStackTrace();
		}
	}
}
