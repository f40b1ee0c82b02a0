/*
 * Holds the unit settings and reports their changes to subclasses, hears connectivity changes, and
 * shows a progress indicator and snack bar messages on a root layout that subclasses set. Both
 * listeners are registered in onCreate and removed in onDestroy. The root layout and the progress
 * bar belong to the view, so onDestroyView drops them, and a later showProgress builds a new bar
 * on whatever root is then set. Subclasses must implement onSharedPreferenceChanged; alert clicks
 * are ignored unless a subclass overrides onAlertClick.
 */
package com.peltemex.weatherapp.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.peltemex.weatherapp.R;
import com.peltemex.weatherapp.interfaces.AlertCallback;
import com.peltemex.weatherapp.interfaces.OnConnectivityChangeListener;
import com.peltemex.weatherapp.receiver.NetworkChangeReceiver;
import com.peltemex.weatherapp.utils.Constants;
import com.peltemex.weatherapp.utils.PreferenceManager;

/**
 * Base of the app's fragments: the unit settings (and their changes), connectivity changes, a progress
 * indicator and snack bar messages on the fragment's root layout.
 */
public abstract class BaseFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener,
        OnConnectivityChangeListener, AlertCallback {
    protected PreferenceManager preferenceManager;
    private View mSnackBarRootLayout;
    private ProgressBar mProgressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper needs a context, so it is created in onCreate rather than at construction,
        // when the fragment may not be attached yet.
        preferenceManager = new PreferenceManager(getContext());
        // Listens on the default shared preferences, so any key written there reaches
        // onSharedPreferenceChanged, not just unit keys.
        android.preference.PreferenceManager.getDefaultSharedPreferences(getContext()).registerOnSharedPreferenceChangeListener(this);
        NetworkChangeReceiver.addOnConnectivityChangeListener(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters in onDestroy, mirroring onCreate, so a destroyed fragment gets no preference
        // or connectivity callbacks.
        android.preference.PreferenceManager.getDefaultSharedPreferences(getContext()).unregisterOnSharedPreferenceChangeListener(this);
        NetworkChangeReceiver.removeOnConnectivityChangeListener(this);
        super.onDestroy();
    }

    @Override
    public abstract void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key);

    protected void setSnackBarRootLayout(View rootLayout) {
        mSnackBarRootLayout = rootLayout;
    }

    @Override
    public void onDestroyView() {
        // Takes the bar out of its parent and forgets it, because the bar may sit in the
        // activity's content view, which outlives this fragment's view.
        if (mProgressBar != null && mProgressBar.getParent() != null) ((ViewGroup) mProgressBar.getParent()).removeView(mProgressBar);
        mProgressBar = null;
        mSnackBarRootLayout = null;
        super.onDestroyView();
    }

    /** Shows a progress indicator over the root layout, or over the activity's content where none was set. */
    protected void showProgress() {
        // Uses the root layout only if it is a ViewGroup; otherwise it falls back to the
        // activity's content view, or to no parent at all when detached.
        ViewGroup parent = mSnackBarRootLayout instanceof ViewGroup ? (ViewGroup) mSnackBarRootLayout
                : getActivity() == null ? null : (ViewGroup) getActivity().findViewById(android.R.id.content);
        // Creates the bar once, so repeated calls reuse it instead of stacking new bars; with no
        // parent, nothing is shown.
        if (mProgressBar == null && parent != null) {
            mProgressBar = new ProgressBar(getContext());
            // FrameLayout parameters with CENTER gravity center the bar when the parent is a
            // FrameLayout, such as the content view.
            parent.addView(mProgressBar, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        if (mProgressBar != null) mProgressBar.setVisibility(View.VISIBLE);
    }

    protected void dismissProgress() {
        if (mProgressBar != null) mProgressBar.setVisibility(View.GONE);
    }

    /** The paid app has no ads. */
    protected boolean isProVersion() {
        // Compares the running package name with the pro package name held in resources; returns
        // false when detached.
        return getContext() != null && getContext().getPackageName().equals(getString(R.string.pro_version_package_name));
    }

    @Override
    public void onConnectivityChanged(boolean isConnected) {
        // Only loss of connectivity is reported, and only when a root layout is set, because a
        // snack bar needs a view to attach to.
        if (!isConnected && mSnackBarRootLayout != null) {
            Snackbar.make(mSnackBarRootLayout, R.string.no_internet_title, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Does nothing here, so fragments without alerts need not handle them.
     */
    @Override
    public void onAlertClick(Constants.ALERT_TYPE type, Constants.ALERT_ACTION action) {
    }
}
