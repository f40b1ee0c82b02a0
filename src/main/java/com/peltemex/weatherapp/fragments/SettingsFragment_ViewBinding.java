/*
 * Connects SettingsFragment's fields to views inside an inflated layout and later disconnects
 * them. The constructor first lets BaseFragment_ViewBinding bind the inherited fields, then looks
 * up every settings field by resource id under source. The view passed in must therefore hold
 * every one of those ids, or construction fails. unbind reverses the steps: it drops the stored
 * target, nulls each field and only then asks the base binding to clear its own fields. The target
 * reference doubles as the flag that tells whether the binding is still live, so an instance can
 * be unbound once.
 */
package com.peltemex.weatherapp.fragments;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.peltemex.weatherapp.R;
import com.peltemex.weatherapp.custom_views.CustomRadioGroup;

public class SettingsFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind relies on null here to detect a second call.
   */
  private SettingsFragment target;

  public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
    // The base binding runs first, so inherited fields are set before the settings fields and
    // before the fragment uses the view.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing under source or
    // the view is not of the given class; the quoted field description names the culprit in that
    // message.
    target.rdgTemperature = Utils.findRequiredViewAsType(source, R.id.rdg_temperature, "field 'rdgTemperature'", CustomRadioGroup.class);
    target.rdgTime = Utils.findRequiredViewAsType(source, R.id.rdg_time, "field 'rdgTime'", CustomRadioGroup.class);
    target.rdgWindSpeed = Utils.findRequiredViewAsType(source, R.id.rdg_wind_speed, "field 'rdgWindSpeed'", CustomRadioGroup.class);
    target.rdgPressure = Utils.findRequiredViewAsType(source, R.id.rdg_pressure, "field 'rdgPressure'", CustomRadioGroup.class);
    target.rdgVisibility = Utils.findRequiredViewAsType(source, R.id.rdg_visibility, "field 'rdgVisibility'", CustomRadioGroup.class);
    target.rdgMapType = Utils.findRequiredViewAsType(source, R.id.rdg_map_type, "field 'rdgMapType'", CustomRadioGroup.class);
    target.rdgLocationService = Utils.findRequiredViewAsType(source, R.id.rdg_location_service, "field 'rdgLocationService'", CustomRadioGroup.class);
    target.rdgRadarType = Utils.findRequiredViewAsType(source, R.id.rdg_radar_type, "field 'rdgRadarType'", CustomRadioGroup.class);
    // These button ids must match the case labels in SettingsFragment.onCheckedChanged, since
    // selections are recognized there by id alone.
    target.rdbTempCelsius = Utils.findRequiredViewAsType(source, R.id.rdb_temp_celsius, "field 'rdbTempCelsius'", RadioButton.class);
    target.rdbTempFahrenheit = Utils.findRequiredViewAsType(source, R.id.rdb_temp_fahrenheit, "field 'rdbTempFahrenheit'", RadioButton.class);
    target.rdbTime12 = Utils.findRequiredViewAsType(source, R.id.rdb_time_12, "field 'rdbTime12'", RadioButton.class);
    target.rdbTime24 = Utils.findRequiredViewAsType(source, R.id.rdb_time_24, "field 'rdbTime24'", RadioButton.class);
    target.rdbWindMPH = Utils.findRequiredViewAsType(source, R.id.rdb_wind_mph, "field 'rdbWindMPH'", RadioButton.class);
    target.rdbWindKnots = Utils.findRequiredViewAsType(source, R.id.rdb_wind_knots, "field 'rdbWindKnots'", RadioButton.class);
    target.rdbWindKMH = Utils.findRequiredViewAsType(source, R.id.rdb_wind_kmh, "field 'rdbWindKMH'", RadioButton.class);
    target.rdbWindMS = Utils.findRequiredViewAsType(source, R.id.rdb_wind_ms, "field 'rdbWindMS'", RadioButton.class);
    target.rdbPressureHpa = Utils.findRequiredViewAsType(source, R.id.rdb_pressure_hpa, "field 'rdbPressureHpa'", RadioButton.class);
    target.rdbPressurePsi = Utils.findRequiredViewAsType(source, R.id.rdb_pressure_psi, "field 'rdbPressurePsi'", RadioButton.class);
    target.rdbPressureInhg = Utils.findRequiredViewAsType(source, R.id.rdb_pressure_inhg, "field 'rdbPressureInhg'", RadioButton.class);
    target.rdbPressureMmhg = Utils.findRequiredViewAsType(source, R.id.rdb_pressure_mmhg, "field 'rdbPressureMmhg'", RadioButton.class);
    target.rdbPressureKpa = Utils.findRequiredViewAsType(source, R.id.rdb_pressure_kpa, "field 'rdbPressureKpa'", RadioButton.class);
    target.rdbVisibilityKm = Utils.findRequiredViewAsType(source, R.id.rdb_visibility_km, "field 'rdbVisibilityKm'", RadioButton.class);
    target.rdbVisibilityMiles = Utils.findRequiredViewAsType(source, R.id.rdb_visibility_miles, "field 'rdbVisibilityMiles'", RadioButton.class);
    target.rdbMapTypeNormal = Utils.findRequiredViewAsType(source, R.id.rdb_map_type_normal, "field 'rdbMapTypeNormal'", RadioButton.class);
    target.rdbMapTypeSatellite = Utils.findRequiredViewAsType(source, R.id.rdb_map_type_satellite, "field 'rdbMapTypeSatellite'", RadioButton.class);
    target.rdbMapTypeHybrid = Utils.findRequiredViewAsType(source, R.id.rdb_map_type_hybrid, "field 'rdbMapTypeHybrid'", RadioButton.class);
    target.rdbLocationServiceEnable = Utils.findRequiredViewAsType(source, R.id.rdb_location_service_enable, "field 'rdbLocationServiceEnable'", RadioButton.class);
    // The field is spelled Disabled while the id ends in disable; renaming either side must keep
    // this pairing intact.
    target.rdbLocationServiceDisabled = Utils.findRequiredViewAsType(source, R.id.rdb_location_service_disable, "field 'rdbLocationServiceDisabled'", RadioButton.class);
    target.rdbRadarTypeN0R = Utils.findRequiredViewAsType(source, R.id.rdb_radar_type_n0r, "field 'rdbRadarTypeN0R'", RadioButton.class);
    target.rdbRadarTypeNCR = Utils.findRequiredViewAsType(source, R.id.rdb_radar_type_ncr, "field 'rdbRadarTypeNCR'", RadioButton.class);
    target.rdbRadarTypeN1P = Utils.findRequiredViewAsType(source, R.id.rdb_radar_type_n1p, "field 'rdbRadarTypeN1P'", RadioButton.class);
    target.rdbRadarTypeNTP = Utils.findRequiredViewAsType(source, R.id.rdb_radar_type_ntp, "field 'rdbRadarTypeNTP'", RadioButton.class);
    // creditsPanel is declared as a plain View, so the lookup needs no type check or cast.
    target.creditsPanel = Utils.findRequiredView(source, R.id.credits_panel, "field 'creditsPanel'");
    target.creditsTextView = Utils.findRequiredViewAsType(source, R.id.credits_textview, "field 'creditsTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // A second unbind fails fast here instead of nulling fields of a fragment that is already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marks this binding as finished before touching the fields, so any later unbind hits the
    // check above.
    this.target = null;

    // After this block, any SettingsFragment method that touches these fields throws
    // NullPointerException, so listeners and restore calls must not run once the view is unbound.
    target.rdgTemperature = null;
    target.rdgTime = null;
    target.rdgWindSpeed = null;
    target.rdgPressure = null;
    target.rdgVisibility = null;
    target.rdgMapType = null;
    target.rdgLocationService = null;
    target.rdgRadarType = null;
    target.rdbTempCelsius = null;
    target.rdbTempFahrenheit = null;
    target.rdbTime12 = null;
    target.rdbTime24 = null;
    target.rdbWindMPH = null;
    target.rdbWindKnots = null;
    target.rdbWindKMH = null;
    target.rdbWindMS = null;
    target.rdbPressureHpa = null;
    target.rdbPressurePsi = null;
    target.rdbPressureInhg = null;
    target.rdbPressureMmhg = null;
    target.rdbPressureKpa = null;
    target.rdbVisibilityKm = null;
    target.rdbVisibilityMiles = null;
    target.rdbMapTypeNormal = null;
    target.rdbMapTypeSatellite = null;
    target.rdbMapTypeHybrid = null;
    target.rdbLocationServiceEnable = null;
    target.rdbLocationServiceDisabled = null;
    target.rdbRadarTypeN0R = null;
    target.rdbRadarTypeNCR = null;
    target.rdbRadarTypeN1P = null;
    target.rdbRadarTypeNTP = null;
    target.creditsPanel = null;
    target.creditsTextView = null;

    // Base fields are cleared last, mirroring the constructor, which bound them first.
    super.unbind();
  }
}
