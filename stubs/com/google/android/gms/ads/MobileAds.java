// Stand-in for the Google Mobile Ads SDK (not served here; no ad server): initialising records nothing and never fills.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) listener.onInitializationComplete(new InitializationStatus() {
        });
    }

    /** Every load ends here: there is no ad server, so the request fails with "no fill" on the main thread. */
    static void failLater(Runnable failure) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(failure);
    }
}
