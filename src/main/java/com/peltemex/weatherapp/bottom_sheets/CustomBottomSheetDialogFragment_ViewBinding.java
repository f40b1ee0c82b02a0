/*
 * Binds the views of a CustomBottomSheetDialogFragment. The constructor looks up the map-type and
 * radar-type radio groups and buttons by id in the given root view and stores each one in the
 * fragment's fields; unbind later sets those same fields back to null. Construction must happen on
 * the UI thread after the layout is inflated, and unbind may be called only once per binding.
 */
package com.peltemex.weatherapp.bottom_sheets;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltemex.weatherapp.R;
import com.peltemex.weatherapp.custom_views.CustomRadioGroup;

public class CustomBottomSheetDialogFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind clears it, which is how a second call is detected.
   */
  private CustomBottomSheetDialogFragment target;

  @UiThread
  public CustomBottomSheetDialogFragment_ViewBinding(CustomBottomSheetDialogFragment target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is absent from source or
    // the view has another type, so a layout missing any of these nine views fails at bind time.
    target.rdgMapType = Utils.findRequiredViewAsType(source, R.id.rdg_map_type, "field 'rdgMapType'", CustomRadioGroup.class);
    target.rdgRadarType = Utils.findRequiredViewAsType(source, R.id.rdg_radar_type, "field 'rdgRadarType'", CustomRadioGroup.class);
    target.rdbMapTypeNormal = Utils.findRequiredViewAsType(source, R.id.rdb_map_type_normal, "field 'rdbMapTypeNormal'", RadioButton.class);
    target.rdbMapTypeSatellite = Utils.findRequiredViewAsType(source, R.id.rdb_map_type_satellite, "field 'rdbMapTypeSatellite'", RadioButton.class);
    target.rdbMapTypeHybrid = Utils.findRequiredViewAsType(source, R.id.rdb_map_type_hybrid, "field 'rdbMapTypeHybrid'", RadioButton.class);
    target.rdbRadarTypeN0R = Utils.findRequiredViewAsType(source, R.id.rdb_radar_type_n0r, "field 'rdbRadarTypeN0R'", RadioButton.class);
    target.rdbRadarTypeNCR = Utils.findRequiredViewAsType(source, R.id.rdb_radar_type_ncr, "field 'rdbRadarTypeNCR'", RadioButton.class);
    target.rdbRadarTypeN1P = Utils.findRequiredViewAsType(source, R.id.rdb_radar_type_n1p, "field 'rdbRadarTypeN1P'", RadioButton.class);
    target.rdbRadarTypeNTP = Utils.findRequiredViewAsType(source, R.id.rdb_radar_type_ntp, "field 'rdbRadarTypeNTP'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomBottomSheetDialogFragment target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rdgMapType = null;
    target.rdgRadarType = null;
    target.rdbMapTypeNormal = null;
    target.rdbMapTypeSatellite = null;
    target.rdbMapTypeHybrid = null;
    target.rdbRadarTypeN0R = null;
    target.rdbRadarTypeNCR = null;
    target.rdbRadarTypeN1P = null;
    target.rdbRadarTypeNTP = null;
  }
}
