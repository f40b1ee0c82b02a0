/*
 * Lists saved weather stations and removes them with a delayed undo window. pendingRemoval marks a
 * station, redraws its row as deleted with an undo link, and posts a task that calls remove after
 * the timeout. Undo cancels that task by station name and redraws the row. remove deletes from the
 * database first and only then from the list, and it notifies the listener when no stations are
 * left. The station list, the pending set and the runnable map are shared state that all of these
 * steps must keep in agreement.
 */
package com.peltemex.weatherapp.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltemex.weatherapp.R;
import com.peltemex.weatherapp.datamodel.WeatherStation;
import com.peltemex.weatherapp.utils.DatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LocationsRecycleAdapter extends RecyclerView.Adapter<LocationsRecycleAdapter.MyViewHolder> {

    List<WeatherStation> mWeatherStations;
    /**
     * Stations shown as deleted but still in the list and the database until their timer fires or
     * undo is tapped.
     */
    List<WeatherStation> mPendingRemovalStations;
    Context context;
    /**
     * Maps a station name to its posted removal task, so undo can find the task and cancel it.
     */
    HashMap<String, Runnable> pendingRunnables = new HashMap<String, Runnable>();
    DatabaseHelper databaseHelper;
    private OnItemClickListener listener;

    /**
     * Delay in milliseconds before a pending station is actually removed.
     */
    private static final int PENDING_REMOVAL_TIMEOUT = 3000;

    public interface OnItemClickListener {
        void onItemClick(WeatherStation weatherStation);
        void onCurrentLocationClick();
        void onSavedLocationRemoved();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * A Handler built with no arguments uses the looper of the thread that constructs the adapter,
     * so removals and row updates run on that thread.
     */
    private Handler handler = new Handler(); // handler for running delayed runnables

    public LocationsRecycleAdapter(Context c, List<WeatherStation> list, DatabaseHelper dbhelper) {
        context = c;
        mWeatherStations = list;
        databaseHelper = dbhelper;
        mPendingRemovalStations = new ArrayList();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_locations, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final WeatherStation weatherStation = mWeatherStations.get(position);
        // A pending row hides the name and shows the deleted label and undo link instead.
        if (mPendingRemovalStations.contains(weatherStation)) {
            holder.txtLocationName.setVisibility(View.GONE);
            holder.txtDeleted.setVisibility(View.VISIBLE);
            holder.txtUndo.setVisibility(View.VISIBLE);
            holder.txtUndo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Undo drops the map entry and cancels the task before unmarking the station.
                    // The row index is looked up again because earlier removals may have moved it.
                    Runnable pendingRemovalRunnable = pendingRunnables.get(weatherStation.getName());
                    pendingRunnables.remove(weatherStation.getName());
                    if (pendingRemovalRunnable != null)
                        handler.removeCallbacks(pendingRemovalRunnable);

                    mPendingRemovalStations.remove(weatherStation);
                    notifyItemChanged(mWeatherStations.indexOf(weatherStation));
                }
            });
        } else {
            holder.txtLocationName.setVisibility(View.VISIBLE);
            holder.txtLocationName.setText(weatherStation.getName());
            holder.txtDeleted.setVisibility(View.GONE);
            holder.txtUndo.setVisibility(View.GONE);
            // A recycled holder may still carry an undo action from a pending row it showed
            // before, so the action is cleared here.
            holder.txtUndo.setOnClickListener(null);
        }

        // Row clicks are wired only when a listener is set, and each bind replaces the row's
        // previous click action.
        if (listener != null) {
            holder.setClickListener(weatherStation, listener);
        }
    }

    public void pendingRemoval(final int position) {
        final WeatherStation weatherStation = mWeatherStations.get(position);
        // A station already pending is ignored, so a repeated swipe never starts a second timer.
        if (!mPendingRemovalStations.contains(weatherStation)) {
            mPendingRemovalStations.add(weatherStation);
            // The row is redrawn at once so it switches to the deleted look before the timeout.
            notifyItemChanged(position);
            Runnable pendingRemovalRunnable = new Runnable() {
                @Override
                public void run() {
                    // The index is looked up when the task runs, because rows may have moved
                    // during the delay. For example, a station at 2 sits at 1 if row 0 was removed
                    // meanwhile.
                    remove(mWeatherStations.indexOf(weatherStation));
                }
            };
            handler.postDelayed(pendingRemovalRunnable, PENDING_REMOVAL_TIMEOUT);
            pendingRunnables.put(weatherStation.getName(), pendingRemovalRunnable);
        }
    }

    /**
     * The station is removed from the list only if the database delete reports success. It is
     * unmarked as pending either way. For example, with one station left and a successful delete,
     * the size drops to 0 and onSavedLocationRemoved is called.
     */
    public void remove(int position) {
        WeatherStation weatherStation = mWeatherStations.get(position);
        // remove the entry from memory and database
        if (databaseHelper.deleteStation(weatherStation)) {
            if (mWeatherStations.contains(weatherStation)) {
                mWeatherStations.remove(position);
                notifyItemRemoved(position);
            }
        }
        if (mPendingRemovalStations.contains(weatherStation)) {
            mPendingRemovalStations.remove(weatherStation);
        }

        if(mWeatherStations.size() == 0){
            listener.onSavedLocationRemoved();
        }
    }

    public boolean isPendingRemoval(int position) {
        // Reports whether the station at this position is waiting out its undo window.
        WeatherStation weatherStation = mWeatherStations.get(position);
        return mPendingRemovalStations.contains(weatherStation);
    }

    @Override
    public int getItemCount() {
        return mWeatherStations.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_location_name)
        TextView txtLocationName;
        @BindView(R.id.img_remove)
        ImageView imgRemove;
        @BindView(R.id.txt_undo)
        TextView txtUndo;
        @BindView(R.id.txt_deleted)
        TextView txtDeleted;
        public WeatherStation mWeatherStation;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

        /**
         * The station is captured when the row is bound, so a click reports the item that was
         * bound to this row.
         */
        public void setClickListener(final WeatherStation item, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(item);
                }
            });
        }
    }
}
