/*
 * Hands out one NotifCreator bound to the application context, and each load call starts a new
 * Load from it.
 */
package com.peltemex.utilities.notification.notification;

import android.content.Context;

/**
 * Entry of the fluent notification builder: NotifCreator.with(context).load()...build().
 */
public class NotifCreator {
    public static NotifCreator mSingleton = null;
    public final Context mContext;

    private NotifCreator(Context context) {
        mContext = context.getApplicationContext();
    }

    public static NotifCreator with(Context context) {
        // Rebuilt only when none exists or the application context differs by reference.
        if (mSingleton == null || mSingleton.mContext != context.getApplicationContext()) {
            mSingleton = new NotifCreator(context);
        }
        return mSingleton;
    }

    public Load load() {
        return new Load(mContext);
    }
}
