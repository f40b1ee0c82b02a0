// Stand-in for Firebase Crash Reporting (not served here): logs the crash text and sends nothing.
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {
    public static final String TAG = "FirebaseCrash";

    public static void log(String message) {
        Log.e(TAG, message);
    }
}
