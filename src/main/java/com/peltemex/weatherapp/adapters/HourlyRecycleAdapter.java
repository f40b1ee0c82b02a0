/*
 * Shows a list of Currently entries as rows, each row either an hour cell (weather icon, time,
 * temperature) or a date marker (date, day, month), chosen by the entry's hourly mode. The
 * constructor builds the time, temperature and date converters once from the context. Each bind
 * reads the time format and temperature unit from the PreferenceManager and formats with the
 * single timezone given to the constructor, so a later change of units appears once the rows are
 * bound again.
 */
package com.peltemex.weatherapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltemex.weatherapp.R;
import com.peltemex.weatherapp.converter.DateConverter;
import com.peltemex.weatherapp.converter.TemperatureConverter;
import com.peltemex.weatherapp.converter.TimeConverter;
import com.peltemex.weatherapp.datamodel.weather_models.Currently;
import com.peltemex.weatherapp.utils.Constants;
import com.peltemex.weatherapp.utils.PreferenceManager;

import java.util.List;

public class HourlyRecycleAdapter extends RecyclerView.Adapter<HourlyRecycleAdapter.MyViewHolder> {

    List<Currently> currentlyList;
    PreferenceManager preferenceManager;
    Context context;
    TemperatureConverter temperatureConverter;
    TimeConverter timeConverter;
    DateConverter dateConverter;
    String timezone;

    /**
     * The adapter holds the caller's list reference, and getItemCount reads its size on each call,
     * so changes to that list only reach the screen after the usual RecyclerView notify calls.
     */
    public HourlyRecycleAdapter(Context c, List<Currently> list, PreferenceManager pm, String tz) {
        context = c;
        currentlyList = list;
        preferenceManager = pm;
        timezone = tz;
        timeConverter = new TimeConverter(context);
        temperatureConverter = new TemperatureConverter(context);
        dateConverter = new DateConverter(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_hourly, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        // If setting the width throws, the error is printed and the row keeps its layout width;
        // for example, a parent measured at 1080 px gives 216 px per row, while an unmeasured
        // parent gives width 0.
        try {
            // five hourly items fit across the visible width
            view.getLayoutParams().width = parent.getMeasuredWidth() / 5;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Currently currently = currentlyList.get(position);
        // Both branches set both containers' visibility because holders are recycled: a row last
        // bound in the other mode would otherwise keep its old container showing. Any mode other
        // than NORMAL is drawn as a date marker.
        if (currently.getHourlyMode() == Constants.HOURLY_MODE.NORMAL) {
            holder.containerHourly.setVisibility(View.VISIBLE);
            holder.containerDate.setVisibility(View.GONE);
            holder.imgIcon.setImageResource(currently.getWeatherIcon());
            holder.txtTime.setText(timeConverter.getTime(preferenceManager.getTimeFormatUnit(), currently.getTime().longValue(), timezone));
            holder.txtTemp.setText(temperatureConverter.getTemperature(preferenceManager.getTemperatureUnit(), currently.getTemperature().floatValue()));
        } else {
            holder.containerDate.setVisibility(View.VISIBLE);
            holder.containerHourly.setVisibility(View.GONE);
            holder.txtDate.setText(dateConverter.getDateSmall(currently.getTime().longValue(), timezone));
            holder.txtDay.setText(dateConverter.getDaySmall(currently.getTime().longValue(), timezone));
            holder.txtMonth.setText(dateConverter.getMonthSmall(currently.getTime().longValue(), timezone));
        }
    }

    @Override
    public int getItemCount() {
        return currentlyList.size();
    }

    /**
     * ButterKnife binds all eight views from row_hourly when the holder is built, so that layout
     * must hold both containers.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.container_hourly)
        LinearLayout containerHourly;
        @BindView(R.id.container_date)
        LinearLayout containerDate;
        @BindView(R.id.img_icon)
        ImageView imgIcon;
        @BindView(R.id.txt_time)
        TextView txtTime;
        @BindView(R.id.txt_temp)
        TextView txtTemp;
        @BindView(R.id.txt_date)
        TextView txtDate;
        @BindView(R.id.txt_day)
        TextView txtDay;
        @BindView(R.id.txt_month)
        TextView txtMonth;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
