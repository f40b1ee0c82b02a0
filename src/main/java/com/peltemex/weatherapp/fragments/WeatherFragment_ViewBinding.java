/*
 * Looks up every view the weather fragment uses by resource id in the inflated source view and
 * stores each one in the matching fragment field, after the base class has bound its own views.
 * unbind reverses this: it detaches the fragment, nulls each field, then lets the base class clear
 * its part. The constructor must run on the UI thread and before the fragment touches any of these
 * fields, and after unbind the fields are null again.
 */
package com.peltemex.weatherapp.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.peltemex.weatherapp.R;
import com.peltemex.weatherapp.custom_views.CustomNestedScrollView;
import com.peltemex.weatherapp.custom_views.SunPhaseView;

import me.henrytao.smoothappbarlayout.SmoothAppBarLayout;

public class WeatherFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held only between construction and unbind; null here marks the bindings as already cleared.
   */
  private WeatherFragment target;

  @UiThread
  public WeatherFragment_ViewBinding(WeatherFragment target, View source) {
    // Base bindings come first so the parent's fields exist before this subclass adds its own.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class,
    // and the quoted text names the field in that error message.
    target.containerNoData = Utils.findRequiredViewAsType(source, R.id.container_no_data, "field 'containerNoData'", RelativeLayout.class);
    target.containerWeatherMain = Utils.findRequiredViewAsType(source, R.id.container_weather_main, "field 'containerWeatherMain'", RelativeLayout.class);
    target.recyclerViewHourly = Utils.findRequiredViewAsType(source, R.id.rv_hourly, "field 'recyclerViewHourly'", RecyclerView.class);
    target.recyclerViewDaily = Utils.findRequiredViewAsType(source, R.id.rv_daily, "field 'recyclerViewDaily'", RecyclerView.class);
    target.windMillContainer = Utils.findRequiredViewAsType(source, R.id.windmill_container, "field 'windMillContainer'", LinearLayout.class);
    target.imgWindRound = Utils.findRequiredViewAsType(source, R.id.img_wind_round, "field 'imgWindRound'", ImageView.class);
    target.imgWindArrow = Utils.findRequiredViewAsType(source, R.id.img_wind_arrow, "field 'imgWindArrow'", ImageView.class);
    target.txtWindSpeed = Utils.findRequiredViewAsType(source, R.id.txt_wind_speed, "field 'txtWindSpeed'", TextView.class);
    target.txtWindDirection = Utils.findRequiredViewAsType(source, R.id.txt_wind_direction, "field 'txtWindDirection'", TextView.class);
    target.sunPhaseView = Utils.findRequiredViewAsType(source, R.id.sun_phase_view, "field 'sunPhaseView'", SunPhaseView.class);
    target.txtSummary = Utils.findRequiredViewAsType(source, R.id.txt_summary, "field 'txtSummary'", TextView.class);
    target.txtVisibility = Utils.findRequiredViewAsType(source, R.id.txt_weather_visibility, "field 'txtVisibility'", TextView.class);
    target.txtPressure = Utils.findRequiredViewAsType(source, R.id.txt_weather_pressure, "field 'txtPressure'", TextView.class);
    target.txtHumidity = Utils.findRequiredViewAsType(source, R.id.txt_weather_humidity, "field 'txtHumidity'", TextView.class);
    target.txtPrecipitation = Utils.findRequiredViewAsType(source, R.id.txt_weather_precipitation, "field 'txtPrecipitation'", TextView.class);
    target.txtDewPoint = Utils.findRequiredViewAsType(source, R.id.txt_weather_dew_point, "field 'txtDewPoint'", TextView.class);
    target.moonPhaseImageView = Utils.findRequiredViewAsType(source, R.id.moon_phase_imageview, "field 'moonPhaseImageView'", ImageView.class);
    target.moonPhaseTextView = Utils.findRequiredViewAsType(source, R.id.moon_phase_text, "field 'moonPhaseTextView'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", SmoothAppBarLayout.class);
    // toolbar and progressMap are fetched as plain View, so no cast is checked for them.
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.customNestedScroll = Utils.findRequiredViewAsType(source, R.id.custom_nested_scroll_view, "field 'customNestedScroll'", CustomNestedScrollView.class);
    target.txtCurrentTemp = Utils.findRequiredViewAsType(source, R.id.txt_current_temp, "field 'txtCurrentTemp'", TextView.class);
    target.txtCurrentCity = Utils.findRequiredViewAsType(source, R.id.txt_current_city, "field 'txtCurrentCity'", TextView.class);
    target.txtCurrentTempSummary = Utils.findRequiredViewAsType(source, R.id.txt_current_temp_summary, "field 'txtCurrentTempSummary'", TextView.class);
    target.containerCurrent = Utils.findRequiredViewAsType(source, R.id.container_current, "field 'containerCurrent'", RelativeLayout.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'dateTextView'", TextView.class);
    target.imgMap = Utils.findRequiredViewAsType(source, R.id.img_map, "field 'imgMap'", ImageView.class);
    target.progressMap = Utils.findRequiredView(source, R.id.progress_map, "field 'progressMap'");
    target.imgMapZoom = Utils.findRequiredViewAsType(source, R.id.img_map_zoom, "field 'imgMapZoom'", ImageView.class);
  }

  @Override
  public void unbind() {
    WeatherFragment target = this.target;
    // Guards against a double unbind: the first call sets target to null, so a second call throws
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer holds the fragment.
    this.target = null;

    // Nulling every view field drops the fragment's references to the old view hierarchy, and any
    // field added to the constructor needs a matching line here.
    target.containerNoData = null;
    target.containerWeatherMain = null;
    target.recyclerViewHourly = null;
    target.recyclerViewDaily = null;
    target.windMillContainer = null;
    target.imgWindRound = null;
    target.imgWindArrow = null;
    target.txtWindSpeed = null;
    target.txtWindDirection = null;
    target.sunPhaseView = null;
    target.txtSummary = null;
    target.txtVisibility = null;
    target.txtPressure = null;
    target.txtHumidity = null;
    target.txtPrecipitation = null;
    target.txtDewPoint = null;
    target.moonPhaseImageView = null;
    target.moonPhaseTextView = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.customNestedScroll = null;
    target.txtCurrentTemp = null;
    target.txtCurrentCity = null;
    target.txtCurrentTempSummary = null;
    target.containerCurrent = null;
    target.dateTextView = null;
    target.imgMap = null;
    target.progressMap = null;
    target.imgMapZoom = null;

    // Subclass fields are cleared first, then the base class clears its own, mirroring the
    // constructor in reverse.
    super.unbind();
  }
}
