/*
 * Shows a splash screen with a progress indicator while it gets the device location, fetches
 * weather for that spot, stores it and hands off to MainActivity. Coordinates arrive through
 * onLocationChanged or previousLocation, and both funnel into loadLocation, which starts a
 * ServiceTask that reports back to onWeatherUpdate. onViewCreated builds the AlertManager and
 * snackbar root before onActivityCreated asks for the location. Each time the view is created,
 * Glide's disk cache is also cleared on a separate thread.
 */
package com.peltemex.weatherapp.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.model.LatLng;
import com.peltemex.weatherapp.R;
import com.peltemex.weatherapp.activity.MainActivity;
import com.peltemex.weatherapp.apiutils.ServiceTask;
import com.peltemex.weatherapp.datamodel.WeatherStation;
import com.peltemex.weatherapp.interfaces.AlertCallback;
import com.peltemex.weatherapp.interfaces.OnPreviousLocation;
import com.peltemex.weatherapp.interfaces.OnWeatherListener;
import com.peltemex.weatherapp.utils.AlertManager;
import com.peltemex.weatherapp.utils.Constants;
import com.peltemex.weatherapp.utils.DatabaseHelper;
import com.peltemex.weatherapp.utils.NetworkUtil;

public class SplashFragment extends LocationBaseFragment implements
        OnWeatherListener, OnPreviousLocation, AlertCallback {

    private static final String TAG = SplashFragment.class.getName();
    /**
     * Latest coordinates given to loadLocation; it is updated even when offline, so it keeps the
     * newest location though no request was sent.
     */
    private LatLng currentLatLng = null;
    AlertManager alertManager;
    @BindView(R.id.content_main)
    RelativeLayout rootView;
    @BindView(R.id.container_progress)
    View containerProgress;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_splash, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setSnackBarRootLayout(rootView);
        containerProgress.setVisibility(View.VISIBLE);
        // Created here so loadLocation can dismiss the no-internet dialog once a request can go
        // out.
        alertManager = new AlertManager(getContext());
        clearGlideCache();
    }

    // Clears Glide's disk cache off the main thread
    private void clearGlideCache() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(getContext()).clearDiskCache();
            }
        }).start();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The location request waits until the activity exists; results come back through
        // onLocationChanged or previousLocation.
        fetchCurrentLocation();
    }

    public void fetchCurrentLocation() {
        getCurrentLocation(this);
    }


    /**
     * Returns silently on a missing context or null coordinates. When offline it only records the
     * coordinates and sends nothing, so a later call made with connectivity is what triggers the
     * request.
     */
    private void loadLocation(LatLng latLng) {
        if (getContext() == null || latLng == null)
            return;
        currentLatLng = latLng;
        if (!NetworkUtil.isConnected(getContext()))
            return;
        if (alertManager != null)
            alertManager.dismissNoInternetDialog();
        currentLatLng = latLng;
        WeatherStation weatherStation = new WeatherStation(currentLatLng.latitude, currentLatLng.longitude);
        // Passing this fragment as the listener routes the task's result to onWeatherUpdate.
        new ServiceTask(getContext(), weatherStation, this).execute();
    }

    @Override
    public void onLocationChanged(Location location) {
        if (getContext() == null || location == null)
            return;
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        loadLocation(latLng);
    }

    @Override
    public void onWeatherUpdate(WeatherStation weatherStation) {
        if (getContext() != null && weatherStation != null) {

            // Saved as the current station before the splash is left.
            DatabaseHelper.getInstance(getContext()).addCurrentStation(weatherStation);

            Intent intent = new Intent(getActivity(), MainActivity.class);
            // The launching intent's extras are copied only when they hold the "firebasemessage"
            // key; otherwise MainActivity receives just the station.
            Bundle bundle = getActivity().getIntent().getExtras();
            if (bundle != null && bundle.containsKey("firebasemessage")) {
                intent.putExtras(bundle);
            }
            intent.putExtra("key_weather_station", weatherStation);
            startActivity(intent);
            // Finishing the splash activity keeps Back from returning to it.
            getActivity().finish();
        } else
            Log.e(TAG, "weatherData : no data");

    }


    @Override
    public void previousLocation(LatLng latLng) {
        // Previously known coordinates take the same path as live ones.
        if (getContext() != null && latLng != null) {
            loadLocation(latLng);
        }

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

    }

    @Override
    public void onAlertClick(Constants.ALERT_TYPE type, Constants.ALERT_ACTION action) {
        super.onAlertClick(type, action);
        // Only the internet alert is acted on: OK opens system Settings with REQUEST_INTERNET as
        // the request code, and CANCEL closes the activity.
        if (type == Constants.ALERT_TYPE.INTERNET) {
            switch (action) {
                case OK:
                    startActivityForResult(new Intent(Settings.ACTION_SETTINGS), Constants.REQUEST_INTERNET);
                    break;
                case CANCEL:
                    getActivity().finish();
                    break;
                default:
                    break;
            }
        }
    }

    private void getDummyLocation() {
    }
}
