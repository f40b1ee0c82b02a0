/*
 * Gets the device's location for a subclass, or, failing that, a place chosen by the user.
 * getCurrentLocation stores the callback and then chooses a path: location service disabled in the
 * settings opens LocationActivity, otherwise fetchDeviceLocation checks network, permission and an
 * enabled provider. Each failure shows a dialog or asks the system, and the answer comes back
 * through onRequestPermissionsResult, onActivityResult or onAlertClick, which retry the fetch,
 * open LocationActivity or finish the activity. A success passes the last known position to the
 * callback and registers this fragment for updates, which onDestroy removes.
 */
package com.peltemex.weatherapp.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;
import com.peltemex.weatherapp.activity.LocationActivity;
import com.peltemex.weatherapp.converter.Converter;
import com.peltemex.weatherapp.datamodel.WeatherStation;
import com.peltemex.weatherapp.interfaces.OnPreviousLocation;
import com.peltemex.weatherapp.utils.AlertManager;
import com.peltemex.weatherapp.utils.Constants;
import com.peltemex.weatherapp.utils.NetworkUtil;

/**
 * Base of the fragments that need the device's location: the last known one goes to
 * {@link OnPreviousLocation#previousLocation}, later ones to {@link #onLocationChanged}. Without
 * permission, with the location service off or disabled in the settings, the user picks a place
 * in LocationActivity instead.
 */
public abstract class LocationBaseFragment extends BaseFragment implements LocationListener {
    /**
     * With MIN_DISTANCE_M, these are the minimum time and distance between updates passed to
     * requestLocationUpdates: 60 000 ms and 1000 m.
     */
    private static final long MIN_TIME_MS = 60 * 1000;
    private static final float MIN_DISTANCE_M = 1000;
    private OnPreviousLocation mOnPreviousLocation;
    private AlertManager mAlertManager;

    public abstract void onLocationChanged(Location location);

    /**
     * Must be called before any result can reach the callback, because every later path reads
     * mOnPreviousLocation.
     */
    public void getCurrentLocation(OnPreviousLocation onPreviousLocation) {
        mOnPreviousLocation = onPreviousLocation;
        if (preferenceManager.getLocationServiceUnit() == Converter.LOCATION_SERVICE.DISABLED) {
            openLocationActivity();
        } else {
            fetchDeviceLocation();
        }
    }

    /**
     * Built on first use, because the context is not available until the fragment is attached.
     */
    private AlertManager getAlertManager() {
        if (mAlertManager == null) mAlertManager = new AlertManager(getContext());
        return mAlertManager;
    }

    private void fetchDeviceLocation() {
        // A detached fragment has no context for the checks below, so it quietly does nothing.
        if (getContext() == null) return;
        // When a screen opened with REQUEST_INTERNET returns, onActivityResult runs this method
        // again.
        if (!NetworkUtil.isConnected(getContext())) {
            getAlertManager().showNoInternetDialog(this);
            return;
        }
        // Only fine location is checked, but both fine and coarse are requested; the answer
        // arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    Constants.MY_PERMISSIONS_REQUEST_LOCATION);
            return;
        }
        LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        // Prefers GPS, then the network provider; with neither enabled, provider is null.
        String provider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
                : locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : null;
        if (provider == null) {
            getAlertManager().showLocationEnableDialog(this);
            return;
        }
        // The last known fix gives the callback a position at once; it can be null, for example on
        // a device that has no fix yet, and then only later updates arrive.
        Location lastKnown = locationManager.getLastKnownLocation(provider);
        if (lastKnown != null && mOnPreviousLocation != null) {
            mOnPreviousLocation.previousLocation(new LatLng(lastKnown.getLatitude(), lastKnown.getLongitude()));
        }
        // Registers this fragment as the listener; updates go to onLocationChanged until onDestroy
        // removes them.
        locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this);
    }

    private void openLocationActivity() {
        Intent intent = new Intent(getActivity(), LocationActivity.class);
        // Asks LocationActivity to disable going back; its result returns under
        // LOCATION_FETCH_REQUEST.
        intent.putExtra(Constants.KEY_DISABLE_BACK, true);
        startActivityForResult(intent, Constants.LOCATION_FETCH_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes belong to other flows and are ignored.
        if (requestCode != Constants.MY_PERMISSIONS_REQUEST_LOCATION) return;
        // Only the first result is read, which is fine location, the first permission requested.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            fetchDeviceLocation();
        } else {
            getAlertManager().showLocationSelectDialog(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Constants.REQUEST_LOCATION_ENABLE:
            case Constants.REQUEST_INTERNET:
                fetchDeviceLocation();
                break;
            case Constants.LOCATION_FETCH_REQUEST:
                // No result data or an exit extra means the user left without choosing, so the
                // host activity is closed.
                if (data == null || data.hasExtra(Constants.KEY_EXIT)) {
                    if (getActivity() != null) getActivity().finish();
                } else if (data.hasExtra("weather")) {
                    // The chosen place arrives as a serialized WeatherStation under "weather", and
                    // only its coordinates go to the callback.
                    WeatherStation station = (WeatherStation) data.getSerializableExtra("weather");
                    if (mOnPreviousLocation != null) mOnPreviousLocation.previousLocation(station.getLatLng());
                } else {
                    // Data with neither extra retries the device location.
                    fetchDeviceLocation();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAlertClick(Constants.ALERT_TYPE type, Constants.ALERT_ACTION action) {
        super.onAlertClick(type, action);
        // On the enable-location dialog, OK opens the system location settings, and their result
        // retries the fetch under REQUEST_LOCATION_ENABLE; any other action offers picking a place
        // instead.
        if (type == Constants.ALERT_TYPE.LOCATION_ENABLE) {
            if (action == Constants.ALERT_ACTION.OK) {
                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), Constants.REQUEST_LOCATION_ENABLE);
            } else {
                getAlertManager().showLocationSelectDialog(this);
            }
        } else if (type == Constants.ALERT_TYPE.LOCATION_SELECT) {
            // On the pick-a-place dialog, OK opens LocationActivity; any other action closes the
            // host activity when one is attached.
            if (action == Constants.ALERT_ACTION.OK) {
                openLocationActivity();
            } else if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * The provider callbacks are left empty; a change of provider is only seen on the next fetch.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onDestroy() {
        // Stops the updates registered in fetchDeviceLocation; if the fragment is already
        // detached, this step is skipped.
        if (getContext() != null) {
            ((LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        }
        super.onDestroy();
    }
}
