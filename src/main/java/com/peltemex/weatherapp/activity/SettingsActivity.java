/*
 * All of the screen's content comes from the activity_settings layout; the activity adds nothing
 * beyond BaseActivity.
 */
package com.peltemex.weatherapp.activity;

import android.os.Bundle;

import com.peltemex.weatherapp.R;

/**
 * Shows SettingsFragment.
 */
public class SettingsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
    }
}
