/*
 * Base activity that installs a default uncaught-exception handler when created and registers
 * itself as the application's current activity while resumed. Every method reaches shared state
 * through the application context, so that context must be a UtilitiesBaseApp or the casts throw
 * ClassCastException.
 */
package com.peltemex.utilities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.peltemex.utilities.analytics.Tracking;
import com.peltemex.utilities.forceclose.ExceptionHandler;

/**
 *
 * utilize UtilitiesBaseActivity for all your activities. UtilitiesBaseActivity includes files required for force close handeling
 * and track of current activity.
 *
 */

public class UtilitiesBaseActivity  extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Each onCreate replaces the handler for all threads, so the handler of the most recently
        // created activity is the one in force.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(
                this, track()));
    }

    @Override
    protected void onResume() {
        super.onResume();

        ((UtilitiesBaseApp) getApplicationContext()).setCurrentActivity(this);
    }

    @Override
    protected void onDestroy() {
        UtilitiesBaseApp app = (UtilitiesBaseApp) getApplicationContext();
        // Clears the reference only if it still points here, so a newer activity that resumed
        // first keeps its registration.
        if (app.getCurrentActivity() == this)
            app.setCurrentActivity(null);
        super.onDestroy();
    }

    public Tracking track() {
        return ((UtilitiesBaseApp) getApplicationContext()).track();
    }

}
