/*
 * Binds a daily-forecast row holder to its four child views and later clears them. The constructor
 * looks up each view by id inside the given row view and stores it, cast to its widget type, in
 * the holder's field. unbind nulls those fields. It must follow construction and works only once.
 */
package com.peltemex.weatherapp.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltemex.weatherapp.R;

public class DailyRecycleAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private DailyRecycleAdapter.MyViewHolder target;

  public DailyRecycleAdapter$MyViewHolder_ViewBinding(DailyRecycleAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the row layout or is a different widget type, so
    // layout and field types must stay in step.
    target.imgWeatherCondition = Utils.findRequiredViewAsType(source, R.id.img_weather_condition, "field 'imgWeatherCondition'", ImageView.class);
    target.txtDay = Utils.findRequiredViewAsType(source, R.id.txt_day, "field 'txtDay'", TextView.class);
    target.txtMaxTemp = Utils.findRequiredViewAsType(source, R.id.txt_max_temp, "field 'txtMaxTemp'", TextView.class);
    target.txtMinTemp = Utils.findRequiredViewAsType(source, R.id.txt_min_temp, "field 'txtMinTemp'", TextView.class);
  }

  @Override
  public void unbind() {
    DailyRecycleAdapter.MyViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgWeatherCondition = null;
    target.txtDay = null;
    target.txtMaxTemp = null;
    target.txtMinTemp = null;
  }
}
