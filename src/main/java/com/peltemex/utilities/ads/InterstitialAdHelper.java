/*
 * Shared helper that manages a single interstitial ad. initAd starts the ads SDK and stores the
 * listener, createInterstitialAd builds the ad for an ad unit and starts loading it, and
 * showInterstitial displays it once loaded. Each close triggers a reload so that the next show has
 * an ad ready. The listener is told about closes and about show attempts made before an ad is
 * ready. createInterstitialAd must run before any load, because loadInterstitialAd reads
 * mInterstitialAd and mContext without null checks.
 */
package com.peltemex.utilities.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.peltemex.utilities.R;

public class InterstitialAdHelper {
    private InterstitialAd mInterstitialAd;
    private static InterstitialAdHelper interstitialAdHelper;
    InterstitialAdListener interstitialAdListener;
    Context mContext;

    public static InterstitialAdHelper getInstance(){
        if(interstitialAdHelper==null)
            interstitialAdHelper = new InterstitialAdHelper();

        return interstitialAdHelper;
    }

    public void initAd(Context context, String adsId) {
        MobileAds.initialize(context, adsId);
        // This form needs the context itself to implement InterstitialAdListener; otherwise the
        // cast throws ClassCastException.
        interstitialAdListener = (InterstitialAdListener) context;
    }

    public void initAd(Context context, String adsId, InterstitialAdListener interstitialListener){
        MobileAds.initialize(context, adsId);
        // A null listener is accepted, and every callback below is then skipped by its null check.
        interstitialAdListener = interstitialListener;
    }

    /**
     * The ad unit id comes from the advertisement_id string resource. Each call replaces the
     * previous ad and context.
     */
    public void createInterstitialAd(Context context) {
        mContext = context;
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.advertisement_id));
        loadInterstitialAd();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // An interstitial can be shown only once, so a new one is requested before the
                // listener hears about the close.
                loadInterstitialAd();
                if (interstitialAdListener!=null)
                    interstitialAdListener.onInterstitialAdClosed();
            }
        });
    }

    public void createInterstitialAd(Context context, String adUnitId) {
        mContext = context;
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(adUnitId);
        loadInterstitialAd();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitialAd();
                if (interstitialAdListener!=null)
                    interstitialAdListener.onInterstitialAdClosed();
            }
        });
    }

    private void loadInterstitialAd() {
        // Skips the request while one is already in flight or an ad is waiting, so repeated calls
        // do not start duplicate loads.
        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            AdRequest.Builder adRequest = new AdRequest.Builder();
            // Every id in the ads_test_ids resource array is registered as a test device, along
            // with one fixed id.
            String[] test_ids = mContext.getResources().getStringArray(R.array.ads_test_ids);
            for (String id : test_ids)
                adRequest.addTestDevice(id);
            adRequest.addTestDevice("E46DB3B0035EAA5746497C514320DA55");
            mInterstitialAd.loadAd(adRequest.build());
        }
    }

    public void showInterstitial() {
        // The null check covers a show attempted before createInterstitialAd. That case and an ad
        // that is still loading both report onInterstitialAdLoadingError, and neither starts a new
        // load here.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("","Ad did not load");
            if (interstitialAdListener!=null)
                interstitialAdListener.onInterstitialAdLoadingError();
        }
    }


    /**
     * onInterstitialAdLoadingError fires only from showInterstitial when no ad is ready.
     * onInterstitialAdClosed fires after a dismissal, once the reload has been requested.
     */
    public interface InterstitialAdListener{
        void onInterstitialAdLoadingError();
        void onInterstitialAdClosed();
    }
}
