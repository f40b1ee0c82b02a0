/*
 * Supplies a RecyclerView with one row per daily forecast entry, showing an icon, a day label and
 * the maximum and minimum temperatures. RecyclerView creates rows from the row_daily layout and
 * then asks onBindViewHolder to fill the row for a position. That method reads the entry at that
 * position and formats its values through the date and temperature converters. The list is kept by
 * reference, so later changes to it appear only once the adapter is notified.
 */
package com.peltemex.weatherapp.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltemex.weatherapp.R;
import com.peltemex.weatherapp.converter.DateConverter;
import com.peltemex.weatherapp.converter.TemperatureConverter;
import com.peltemex.weatherapp.datamodel.weather_models.Currently;
import com.peltemex.weatherapp.utils.PreferenceManager;

import java.util.List;

public class DailyRecycleAdapter extends RecyclerView.Adapter<DailyRecycleAdapter.MyViewHolder> {

    Context context;
    List<Currently> currentlyList;
    PreferenceManager preferenceManager;
    DateConverter dateConverter;
    TemperatureConverter temperatureConverter;
    /**
     * Passed to getDay on every bind so each day label is worked out in this time zone.
     */
    String timezone;

    public DailyRecycleAdapter(Context c, List<Currently> list, PreferenceManager pm, String tz) {
        context = c;
        currentlyList = list;
        this.preferenceManager = pm;
        dateConverter = new DateConverter(context);
        this.timezone = tz;
        temperatureConverter = new TemperatureConverter(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself. The parent
        // is still passed so the row's layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_daily, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(DailyRecycleAdapter.MyViewHolder holder, final int position) {
        Currently currently = currentlyList.get(position);
        // The entry supplies a drawable resource id directly, so no icon mapping happens here.
        holder.imgWeatherCondition.setImageResource(currently.getWeatherIcon());
        // The converted strings are parsed as HTML, so any markup in the converter output is
        // rendered, not shown as text.
        holder.txtDay.setText(Html.fromHtml(dateConverter.getDay(currently.getTime().longValue(), timezone)));
        // The unit preference is read on each bind, so a changed unit shows on rows bound after
        // the change. Rows already on screen keep the old unit until they are rebound.
        holder.txtMaxTemp.setText(Html.fromHtml(temperatureConverter.getTemperature(preferenceManager.getTemperatureUnit(), currently.getTemperatureMax().floatValue())));
        holder.txtMinTemp.setText(Html.fromHtml(temperatureConverter.getTemperature(preferenceManager.getTemperatureUnit(), currently.getTemperatureMin().floatValue())));
    }

    @Override
    public int getItemCount() {
        // This size sets how many positions get bound. An empty list shows no rows.
        return currentlyList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_weather_condition)
        ImageView imgWeatherCondition;
        @BindView(R.id.txt_day)
        TextView txtDay;
        @BindView(R.id.txt_max_temp)
        TextView txtMaxTemp;
        @BindView(R.id.txt_min_temp)
        TextView txtMinTemp;

        public MyViewHolder(View view) {
            super(view);
            // Fills the four annotated fields from this row's view. The row layout must contain
            // every bound id.
            ButterKnife.bind(this, view);
        }
    }
}
