package com.peltemex.weatherapp.activity;

import android.os.Bundle;

import com.peltemex.weatherapp.R;

/**
 * The launcher: SplashFragment finds the location and its forecast, then opens MainActivity.
 */
public class SplashActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }
}
