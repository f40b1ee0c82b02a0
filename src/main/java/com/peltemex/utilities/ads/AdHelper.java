/*
 * Shared banner-ad helper that inflates an ad view from a layout, requests an ad for it, and shows
 * or hides the view based on load results. getAdView must run first, because loadAds, refreshAds
 * and destroyAd act only on the view it stores and do nothing while that view is null. The view
 * starts hidden, becomes visible on onAdLoaded, and is hidden again on onAdFailedToLoad.
 */
package com.peltemex.utilities.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.peltemex.utilities.R;

public class AdHelper {
    private AdView mAdView;
    private static AdHelper adHelper;

    /**
     * Creates the instance on the first call and returns that same object afterwards, so every
     * caller shares one stored ad view.
     */
    public static AdHelper getInstance(){
        if(adHelper==null)
            adHelper = new AdHelper();

        return adHelper;
    }

    public void initAd(Context context,String adsId){
        MobileAds.initialize(context, adsId);
    }

    /**
     * With a null context this returns the view stored by an earlier call, which may be null. Each
     * non-null call replaces mAdView, so later loads, refreshes and destroys reach only the newest
     * view.
     */
    public AdView getAdView(Context context) {
        if (context!=null) {
            View adLayout = View.inflate(context, R.layout.ad_layout, null);
            mAdView = (AdView) adLayout.findViewById(R.id.adView);
            mAdView.setVisibility(View.GONE);
            loadAds();
            // The listener captures this local copy, so its callbacks change the visibility of the
            // view they were attached to even after a later call replaces mAdView.
            final AdView adView = mAdView;

            adView.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    Log.v("AdRequest", "AdRequest onInterstitialAdClosed");
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    Log.v("AdRequest", "AdRequest onAdFailedToLoad : " + i);
                    // Hiding the view on failure is what lets refreshAds retry this banner.
                    adView.setVisibility(View.GONE);
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLeftApplication() {
                    Log.v("AdRequest", "AdRequest onAdLeftApplication");
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdOpened() {
                    Log.v("AdRequest", "AdRequest onAdOpened");
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {
                    Log.v("AdRequest", "AdRequest onAdLoaded");
                    adView.setVisibility(View.VISIBLE);
                    super.onAdLoaded();
                }
            });
        }
        return mAdView;
    }

    public void loadAds() {
        if (mAdView != null) {

            // The request marks one fixed device id as a test device, so that device receives test
            // ads.
            AdRequest.Builder adRequest = new AdRequest.Builder();
            adRequest.addTestDevice("E46DB3B0035EAA5746497C514320DA55");
            mAdView.loadAd(adRequest.build());
        }
    }

    /**
     * Reloads only when the view is not visible, meaning no ad has loaded yet or the last load
     * failed. A banner that is showing keeps its current ad.
     */
    public void refreshAds() {
        if (mAdView!=null && mAdView.getVisibility()!=View.VISIBLE)
              loadAds();
    }

    public void destroyAd() {
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

}
