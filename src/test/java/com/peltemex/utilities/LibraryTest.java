package com.peltemex.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crash.FirebaseCrash;
import com.peltemex.utilities.ads.AdHelper;
import com.peltemex.utilities.ads.InterstitialAdHelper;
import com.peltemex.utilities.apprater.Appirater;
import com.peltemex.weatherapp.activity.SettingsActivity;
import com.peltemex.weatherapp.interfaces.OnConnectivityChangeListener;
import com.peltemex.weatherapp.receiver.NetworkChangeReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void anUncaughtExceptionIsLoggedThenHandedOnAsBefore() {
        final AtomicReference<Throwable> handedOn = new AtomicReference<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.set(e));
        Robolectric.buildActivity(SettingsActivity.class).setup();
        RuntimeException crash = new IllegalStateException("forecast missing");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        Thread.setDefaultUncaughtExceptionHandler(null);
        assertSame(crash, handedOn.get());
        assertTrue(lastLog(FirebaseCrash.TAG).contains("IllegalStateException: forecast missing"));
    }

    @Test
    public void eventsReachTheAnalyticsWithTheirCamelCasedNames() {
        UtilitiesBaseApp.getInstance().track().LogEventClick("map zoom button");
        assertTrue(lastLog(FirebaseAnalytics.TAG).startsWith("event MapZoomButton "));
        assertTrue(lastLog(com.google.android.gms.analytics.Tracker.TAG).contains("ec=MapZoomButton"));
        UtilitiesBaseApp.getInstance().track().LogEventScreen("weather page");
        assertTrue(lastLog(FirebaseAnalytics.TAG).contains("item_id=WeatherPage"));
    }

    @Test
    public void theRateDialogShowsOnTheLaunchThatMeetsTheCountsAndNeverAfterNever() {
        Activity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        for (int launch = 1; launch < 5; launch++) {
            Appirater.appLaunched(activity, "Weather");
            Appirater.significantEvent(activity);
        }
        assertNull(ShadowDialog.getLatestDialog());
        Appirater.significantEvent(activity);
        Appirater.appLaunched(activity, "Weather");
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        ShadowDialog.reset();
        Appirater.appLaunched(activity, "Weather");
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void adsNeverFillHereSoTheirViewsHideAndListenersHear() throws Exception {
        AdView banner = AdHelper.getInstance().getAdView(app);
        AdView second = AdHelper.getInstance().getAdView(app);
        Field listener = AdView.class.getDeclaredField("adListener");
        listener.setAccessible(true);
        // a banner's events show or hide that banner, not the one asked for last
        ((AdListener) listener.get(banner)).onAdLoaded();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.GONE, second.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, banner.getVisibility());

        final List<String> heard = new ArrayList<>();
        InterstitialAdHelper interstitial = InterstitialAdHelper.getInstance();
        interstitial.initAd(app, "app", new InterstitialAdHelper.InterstitialAdListener() {
            @Override
            public void onInterstitialAdLoadingError() {
                heard.add("error");
            }

            @Override
            public void onInterstitialAdClosed() {
                heard.add("closed");
            }
        });
        interstitial.createInterstitialAd(app);
        shadowOf(Looper.getMainLooper()).idle();
        interstitial.showInterstitial();
        assertEquals("error", heard.get(0));
    }

    @Test
    public void theNetworkReceiverTellsItsListenersOfAConnectivityChange() {
        final List<Boolean> told = new ArrayList<>();
        OnConnectivityChangeListener listener = told::add;
        NetworkChangeReceiver.addOnConnectivityChangeListener(listener);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        NetworkChangeReceiver.removeOnConnectivityChangeListener(listener);
        assertEquals(false, told.get(0));
    }
}
