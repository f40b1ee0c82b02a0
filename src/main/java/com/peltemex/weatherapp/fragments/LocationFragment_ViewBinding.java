/*
 * Binds a LocationFragment's locations list, current-location label and no-data label from its
 * inflated view once the base binding has run. On unbind it clears those fields and then delegates
 * to the base class; the stored target doubles as the bound flag, so a second unbind throws.
 */
package com.peltemex.weatherapp.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.peltemex.weatherapp.R;

public class LocationFragment_ViewBinding extends BaseFragment_ViewBinding {
  private LocationFragment target;

  public LocationFragment_ViewBinding(LocationFragment target, View source) {
    super(target, source);
    this.target = target;

    target.rvLocations = Utils.findRequiredViewAsType(source, R.id.rv_locations, "field 'rvLocations'", RecyclerView.class);
    target.txtCurrentLocation = Utils.findRequiredViewAsType(source, R.id.txt_current_location_name, "field 'txtCurrentLocation'", TextView.class);
    target.txtNoData = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txtNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    LocationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the stored target before clearing fields means any later unbind call hits the check
    // above and fails rather than clearing twice.
    this.target = null;

    target.rvLocations = null;
    target.txtCurrentLocation = null;
    target.txtNoData = null;

    super.unbind();
  }
}
