/*
 * Builds a click action for a notification that opens an app's store listing. It prefers the store
 * app's market scheme and falls back to the Play Store web page when no installed activity can
 * handle that scheme. The context comes from the shared NotifCreator singleton, so that singleton
 * must already hold a context when onSettingPendingIntent is called.
 */
package com.peltemex.utilities.notification.pendingintent;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.peltemex.utilities.notification.interfaces.PendingIntentNotification;
import com.peltemex.utilities.notification.notification.NotifCreator;

public class PlaystorePendingIntent implements PendingIntentNotification {
    /**
     * Used as the PendingIntent request code, so notifications built with different identifiers
     * keep separate pending intents.
     */
    private final int mIdentifier;
    private final Class<?> mActivity;
    private final String packageName;

    public PlaystorePendingIntent(Class<?> mActivity, String packageName, int mIdentifier) {
        this.mActivity = mActivity;
        // Package whose listing is opened; it is appended unchanged to both the market and web
        // URIs.
        this.packageName = packageName;
        this.mIdentifier = mIdentifier;
    }

    @Override
    public PendingIntent onSettingPendingIntent() {
        Uri uri;

        try {
            uri = Uri.parse("market://details?id=" + packageName);
            // A null result means no installed activity can view market URIs, so the exception is
            // raised on purpose to reach the web fallback in the catch block.
            if (new Intent(Intent.ACTION_VIEW, uri).resolveActivity(NotifCreator.mSingleton.mContext.getPackageManager()) == null)
                throw new ActivityNotFoundException();
        } catch (ActivityNotFoundException anfe) {
            uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // FLAG_UPDATE_CURRENT makes an existing PendingIntent with the same request code take this
        // intent's data instead of keeping the old one.
        return PendingIntent.getActivity(NotifCreator.mSingleton.mContext, mIdentifier, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
