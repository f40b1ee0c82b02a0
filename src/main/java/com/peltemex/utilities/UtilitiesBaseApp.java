/*
 * Application subclass that, when the process starts, publishes itself as a static singleton,
 * initializes AnalyticsTracker and builds one Tracking object around a FirebaseAnalytics instance.
 * Other code reaches the app through getInstance and the tracker through track, and both return
 * null until onCreate has run. It also holds whichever Activity a caller last stored.
 */
package com.peltemex.utilities;

import android.app.Activity;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.peltemex.utilities.analytics.AnalyticsTracker;
import com.peltemex.utilities.analytics.Tracking;

public class UtilitiesBaseApp extends MultiDexApplication {
    private String TAG = UtilitiesBaseApp.class.getName();
    private Activity mCurrentActivity = null;

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public void setCurrentActivity(Activity mCurrentActivity) {
        this.mCurrentActivity = mCurrentActivity;
    }

    private static UtilitiesBaseApp mInstance;
    private Tracking tracking;
    private FirebaseAnalytics mFirebaseAnalytics;

    public static synchronized UtilitiesBaseApp getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "oncreate");
        // Assigned before the tracker setup below, so getInstance already returns this app while
        // that setup runs.
        mInstance = this;

        //initialize analytic tracker
        AnalyticsTracker.initializeAnalyticsTracker(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Tracking gets the same FirebaseAnalytics instance obtained just above.
        tracking = new Tracking(this,mFirebaseAnalytics);
    }

    public Tracking track() {
        return tracking;
    }

}
