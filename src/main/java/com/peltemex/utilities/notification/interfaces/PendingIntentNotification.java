package com.peltemex.utilities.notification.interfaces;

import android.app.PendingIntent;

/**
 * What a notification opens when it is tapped.
 */
public interface PendingIntentNotification {
    PendingIntent onSettingPendingIntent();
}
