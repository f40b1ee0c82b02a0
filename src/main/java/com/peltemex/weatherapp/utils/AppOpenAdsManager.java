/*
 * Shows an app-open ad when the main screen starts, and keeps at most one loaded ad ready for that
 * moment. The constructor hooks the manager into both process and per-activity lifecycle
 * callbacks. A process ON_START triggers a load, and the activity callbacks track the current
 * activity to show the ad on. Loaded ads flow through the shared load callback into appOpenAd with
 * a timestamp, and isAdAvailable treats an ad as usable for four hours. Dismissing an ad clears it
 * and starts the next fetch, so loading and showing alternate through the flags isLoadingAd and
 * isShowingAd.
 */
package com.peltemex.weatherapp.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.peltemex.weatherapp.activity.MainActivity;
import com.peltemex.weatherapp.application.WeatherApplication;

import java.util.Date;

public class AppOpenAdsManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static final String LOG_TAG = "AppOpenManager";
    private static final String APP_OPEN_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback = null;
    private final WeatherApplication weatherApplication;
    private AdRequest request;
    private boolean isLoadingAd = false;
    private boolean isShowingAd = false;
    private long loadTime = 0;
    /**
     * The most recently created or started activity, which is the one an ad is shown on; it
     * becomes null after any activity is destroyed.
     */
    private Activity currentActivity;

    public AppOpenAdsManager(WeatherApplication weatherApplication) {
        this.weatherApplication = weatherApplication;
        this.weatherApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // Shared by onStart and fetchAd, so both kinds of load deliver into the same fields.
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        Log.d(LOG_TAG, "onAdLoaded: " + ad);
                        appOpenAd = ad;
                        isLoadingAd = false;
                        // The stamp is taken when the ad arrives, not when it is requested, so the
                        // four-hour window counts from load.
                        loadTime = (new Date()).getTime();


                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(LOG_TAG, "onAdFailedToLoad: " + loadAdError);
                        isLoadingAd = false;
                    }

                };
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Runs each time the app comes to the foreground and loads directly, without going through
        // fetchAd's guards.
        request = getAdRequest();
        AppOpenAd.load(weatherApplication, APP_OPEN_AD_UNIT_ID, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    public void showAdsIfAvailable() {
        // With no fresh ad, or with one already on screen, this only starts a fetch so that an ad
        // may be ready next time.
        if (!isShowingAd && isAdAvailable()) {
            FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Dropping the shown ad makes isAdAvailable false, which lets fetchAd start a
                    // fresh load.
                    appOpenAd = null;
                    isShowingAd = false;
                    fetchAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    isShowingAd = true;
                }
            };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // With no tracked activity, the ad stays loaded with the callback attached, ready for
            // a later call.
            if (currentActivity != null)
                appOpenAd.show(currentActivity);
        } else {
            fetchAd();
        }
    }

    // a loaded ad counts as fresh for 4 hours
    private boolean wasLoadTimeLessThanNHoursAgo() {
        long dateDifference = (new Date()).getTime() - loadTime;
        // Example: an ad loaded three hours ago gives 10,800,000 ms, which is below 14,400,000, so
        // it is still fresh.
        return (dateDifference < 4 * 3600000L);
    }

    public void fetchAd() {
        // Prevents overlapping loads and prevents replacing an ad that is still fresh.
        if (isAdAvailable() || isLoadingAd) {
            return;
        }
        isLoadingAd = true;
        request = getAdRequest();
        AppOpenAd.load(
                weatherApplication, APP_OPEN_AD_UNIT_ID, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        this.currentActivity = activity;
        Log.d(LOG_TAG, "onActivityCreated: " + activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.currentActivity = activity;
        // Only the main screen shows ads; other activities just become the show target.
        if (activity instanceof MainActivity) {
            showAdsIfAvailable();
        }
        Log.d(LOG_TAG, "onActivityStarted: " + activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.d(LOG_TAG, "onActivityResumed: " + activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.d(LOG_TAG, "onActivityPaused: " + activity);

    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.d(LOG_TAG, "onActivityStopped: " + activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Log.d(LOG_TAG, "onActivitySaveInstanceState: " + activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        this.currentActivity = null;
        Log.d(LOG_TAG, "onActivityDestroyed: " + activity);
    }


}
