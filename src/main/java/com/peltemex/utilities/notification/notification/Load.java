/*
 * Collects a notification's settings on one NotificationCompat.Builder and posts it through post,
 * which Simple and AppNotification call from their build methods. Each Load takes its id from a
 * static counter when it is created, so separate Loads never replace each other, while posting the
 * same Load twice replaces the earlier notification. Setters that read resources use mContext at
 * the moment they run, so setContext must come before largeIcon and color to affect them.
 */
package com.peltemex.utilities.notification.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.peltemex.utilities.notification.pendingintent.PlaystorePendingIntent;

/**
 * The notification being built: its texts, icons, style and what it opens.
 */
public class Load {
    static final String CHANNEL_ID = "notifications";
    /**
     * Shared by all Loads and starting at 1, so the second Load made in a process gets id 2.
     */
    private static int sNextId = 1;

    final int mNotificationId = sNextId++;
    Context mContext;
    final NotificationCompat.Builder mBuilder;
    String mMessage;

    Load(Context context) {
        mContext = context;
        mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
    }

    public Load title(String title) {
        mBuilder.setContentTitle(title);
        return this;
    }

    public Load message(String message) {
        mMessage = message;
        mBuilder.setContentText(message);
        return this;
    }

    public Load setContext(Context context) {
        mContext = context;
        return this;
    }

    public Load bigTextStyle(String text) {
        mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
        return this;
    }

    public Load bigTextStyle(String bigText, String summary) {
        mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(bigText).setSummaryText(summary));
        return this;
    }

    public Load smallIcon(int iconRes) {
        mBuilder.setSmallIcon(iconRes);
        return this;
    }

    public Load largeIcon(int iconRes) {
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), iconRes));
        return this;
    }

    public Load autoCancel(boolean autoCancel) {
        mBuilder.setAutoCancel(autoCancel);
        return this;
    }

    /** Notification defaults (sound, vibration, lights); -1 for all. */
    public Load flags(int defaults) {
        mBuilder.setDefaults(defaults);
        return this;
    }

    public Load color(int colorRes) {
        mBuilder.setColor(ContextCompat.getColor(mContext, colorRes));
        return this;
    }

    /** Tapping opens the store page of the package. */
    public Load open(Class<?> activity, String packageName) {
        // The notification id is handed to the pending intent as well.
        mBuilder.setContentIntent(new PlaystorePendingIntent(activity, packageName, mNotificationId).onSettingPendingIntent());
        // Forced on here, overriding an earlier autoCancel(false); a later autoCancel call
        // overrides it again.
        mBuilder.setAutoCancel(true);
        return this;
    }

    /** The store package is already in open(); kept for the callers' chain. */
    public Load setPackageName(String packageName) {
        return this;
    }

    public Simple simple() {
        return new Simple(this);
    }

    public AppNotification appNotification() {
        return new AppNotification(this);
    }

    void post(Bitmap bigPicture) {
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8 and later a notification must name an existing channel, and creating it
            // again with the same id on each post is allowed by the platform.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // A picture replaces any big text style set earlier and reuses the message as its summary;
        // with null, the style chosen by the caller stays.
        if (bigPicture != null) {
            mBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bigPicture).setSummaryText(mMessage));
        }
        Notification notification = mBuilder.build();
        manager.notify(mNotificationId, notification);
    }
}
