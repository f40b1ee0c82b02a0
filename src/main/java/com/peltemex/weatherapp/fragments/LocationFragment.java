/*
 * Lists the saved places, and a row for the current location, from the database. The view's list,
 * the adapter and notifySavedLocationList share one ArrayList, so a reload clears and refills that
 * list and then tells the adapter. Clicks on rows and on the current-location row go through an
 * inner listener to the listener set from outside. A swipe in either direction marks a row for
 * removal in the adapter. A row already marked cannot be swiped again.
 */
package com.peltemex.weatherapp.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltemex.weatherapp.R;
import com.peltemex.weatherapp.adapters.LocationsRecycleAdapter;
import com.peltemex.weatherapp.datamodel.WeatherStation;
import com.peltemex.weatherapp.utils.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved places: pick one or the current location; swipe one away, with a few seconds to undo.
 */
public class LocationFragment extends BaseFragment {
    /**
     * These views are bound by ButterKnife in onCreateView and are null before then.
     */
    @BindView(R.id.rv_locations)
    RecyclerView rvLocations;
    @BindView(R.id.txt_current_location_name)
    TextView txtCurrentLocation;
    @BindView(R.id.txt_no_data)
    TextView txtNoData;
    /**
     * The adapter keeps this same list, so it is filled in place rather than replaced.
     */
    private final List<WeatherStation> mWeatherStations = new ArrayList<>();
    private LocationsRecycleAdapter mAdapter;
    /**
     * Set from outside, possibly before the view exists; every forwarder below checks it for null.
     */
    private LocationsRecycleAdapter.OnItemClickListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_location, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter gets the shared list and the database, which it uses for the removals that
        // swipes start.
        mAdapter = new LocationsRecycleAdapter(getContext(), mWeatherStations, DatabaseHelper.getInstance(getContext()));
        // A local forwarder is given to the adapter, so the outside listener can be set or changed
        // at any time without touching the adapter.
        mAdapter.setOnItemClickListener(new LocationsRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(WeatherStation weatherStation) {
                if (mListener != null) mListener.onItemClick(weatherStation);
            }

            @Override
            public void onCurrentLocationClick() {
                if (mListener != null) mListener.onCurrentLocationClick();
            }

            @Override
            public void onSavedLocationRemoved() {
                // Shows the empty message and then tells the outside listener.
                txtNoData.setVisibility(View.VISIBLE);
                if (mListener != null) mListener.onSavedLocationRemoved();
            }
        });
        rvLocations.setLayoutManager(new LinearLayoutManager(getContext()));
        rvLocations.setAdapter(mAdapter);
        // Drag directions are 0 and swipe directions are left and right, so rows can be swiped but
        // never dragged.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Returning false refuses any move, so rows keep their order.
                return false;
            }

            @Override
            public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // A row already pending removal returns 0 directions, so it can't be swiped a
                // second time while its undo is offered.
                return mAdapter.isPendingRemoval(viewHolder.getAdapterPosition()) ? 0 : super.getSwipeDirs(recyclerView, viewHolder);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The adapter only marks the row here, which leaves time to undo.
                mAdapter.pendingRemoval(viewHolder.getAdapterPosition());
            }
        }).attachToRecyclerView(rvLocations);
        txtCurrentLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onCurrentLocationClick();
            }
        });
        // Loads the list once the adapter exists, so the first load also updates the view.
        notifySavedLocationList();
    }

    public void setOnItemClickListener(LocationsRecycleAdapter.OnItemClickListener listener) {
        mListener = listener;
    }

    /** Lists the saved places anew from the database. */
    public void notifySavedLocationList() {
        // Clears and refills the shared list instead of assigning a new one, so the adapter keeps
        // seeing the current rows.
        mWeatherStations.clear();
        mWeatherStations.addAll(DatabaseHelper.getInstance(getContext()).getAllStations());
        // Both checks let this run before the view exists; the data is then loaded, and the view
        // shows it once it is created.
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
        if (txtNoData != null) txtNoData.setVisibility(mWeatherStations.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Nothing in this list depends on the unit settings.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }
}
