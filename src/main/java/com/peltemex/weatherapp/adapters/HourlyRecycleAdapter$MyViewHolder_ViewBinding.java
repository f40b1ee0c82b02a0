/*
 * Binds an hourly-forecast row holder to its views and later releases them. The constructor finds
 * two container layouts, an icon and five text views by id in the row view. It stores each one,
 * cast to its widget type, in the matching holder field. unbind nulls every field once and rejects
 * a second call. A holder's views are therefore usable only between construction and unbind.
 */
package com.peltemex.weatherapp.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltemex.weatherapp.R;

public class HourlyRecycleAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private HourlyRecycleAdapter.MyViewHolder target;

  public HourlyRecycleAdapter$MyViewHolder_ViewBinding(HourlyRecycleAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // A required lookup throws if the id is absent or the view is not the expected type. A layout
    // missing any of these eight ids fails when the holder is built.
    target.containerHourly = Utils.findRequiredViewAsType(source, R.id.container_hourly, "field 'containerHourly'", LinearLayout.class);
    target.containerDate = Utils.findRequiredViewAsType(source, R.id.container_date, "field 'containerDate'", LinearLayout.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtTemp = Utils.findRequiredViewAsType(source, R.id.txt_temp, "field 'txtTemp'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", TextView.class);
    target.txtDay = Utils.findRequiredViewAsType(source, R.id.txt_day, "field 'txtDay'", TextView.class);
    target.txtMonth = Utils.findRequiredViewAsType(source, R.id.txt_month, "field 'txtMonth'", TextView.class);
  }

  @Override
  public void unbind() {
    HourlyRecycleAdapter.MyViewHolder target = this.target;
    // The target is cleared before the fields are nulled, so it doubles as the flag that bindings
    // are gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerHourly = null;
    target.containerDate = null;
    target.imgIcon = null;
    target.txtTime = null;
    target.txtTemp = null;
    target.txtDate = null;
    target.txtDay = null;
    target.txtMonth = null;
  }
}
