/*
 * Receives Firebase push messages and turns data messages that carry a "firebasemessage" key into
 * notifications. When the app has a current activity, the message is handed to NotifUtil.
 * Otherwise the service builds the notification itself through the NotifCreator builder. The
 * "type" data value selects either a store notification with a banner and target package or a
 * plain big-text notification. Data values for title and message override the notification payload
 * only when they are non-empty.
 */
package com.peltemex.utilities.pushnotification;

import android.app.Activity;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.peltemex.utilities.R;
import com.peltemex.utilities.UtilitiesBaseActivity;
import com.peltemex.utilities.UtilitiesBaseApp;
import com.peltemex.utilities.notification.NotifUtil;
import com.peltemex.utilities.notification.notification.Load;
import com.peltemex.utilities.notification.notification.NotifCreator;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Messages without the "firebasemessage" data key are dropped here, so notification-only
        // payloads never reach notifyMessage.
        if (remoteMessage.getData().size() > 0 && remoteMessage.getData().containsKey("firebasemessage")) {
            notifyMessage(remoteMessage);
        }
    }

    private void notifyMessage(RemoteMessage remoteMessage) {
        UtilitiesBaseApp weatherApp = UtilitiesBaseApp.getInstance();
        // Only this branch hands the message to NotifUtil with the visible activity; with no app
        // instance or no current activity, the service builds the notification itself.
        if (weatherApp != null && weatherApp.getCurrentActivity() != null) {
            Activity currentActivity = weatherApp.getCurrentActivity();
            if (currentActivity != null) {
                NotifUtil.sendNotification(currentActivity, remoteMessage);
            }
        } else {
            // weatherApp may be null on this path, and it is passed on to getIconRes as is.
            sendNotification(remoteMessage, NotifUtil.getIconRes(weatherApp));
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param remoteMessage the received message
     * @param iconId        icon used for the notification
     */
    public void sendNotification(RemoteMessage remoteMessage, int iconId) {

        // Empty defaults are kept when there is no notification payload and no data override, and
        // the show methods then skip the empty values.
        String title = "";
        String message = "";
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null) {
            //This is firebase written string
            title = remoteMessage.getNotification().getTitle();
            //This is firebase written string
            message = remoteMessage.getNotification().getBody();
        }
        String type, packageName, firebasemessage, bannerUrl;
        Map<String, String> data = remoteMessage.getData();
        // Without a "type" key in the data, no notification is shown by this method.
        if (data.containsKey("type")) {
            type = data.get("type");
            // The type is compared ignoring case, so "GooglePlay" and "googleplay" both take this
            // branch.
            if (type.equalsIgnoreCase("googleplay")) {
                bannerUrl = data.get("bannerUrl");

                String tempTitle = data.get("title");
                // A data title replaces the payload title only when it is non-empty. For example,
                // with payload title "Hi" and data title "", the title stays "Hi".
                title = TextUtils.isEmpty(tempTitle) ? title : tempTitle;
                String tempFirebasemessage = data.get("firebasemessage");
                message = TextUtils.isEmpty(tempFirebasemessage) ? message : tempFirebasemessage;
                packageName = data.get("packageName");
                showGooglePlayStoreNotification(title, message, packageName, bannerUrl, iconId);

            } else if (type.equalsIgnoreCase("rateapp")) {
                bannerUrl = data.get("bannerUrl");
                String tempTitle = data.get("title");
                title = TextUtils.isEmpty(tempTitle) ? title : tempTitle;
                String tempFirebasemessage = data.get("firebasemessage");
                message = TextUtils.isEmpty(tempFirebasemessage) ? message : tempFirebasemessage;
                packageName = data.get("packageName");
                showGooglePlayStoreNotification(title, message, packageName, bannerUrl, iconId);
            } else {
                String tempTitle = data.get("title");
                title = TextUtils.isEmpty(tempTitle) ? title : tempTitle;
                String tempMessage = data.get("firebasemessage");
                message = TextUtils.isEmpty(tempMessage) ? message : tempMessage;
                // The message is passed as the subtext too, so the big-text body equals the short
                // message.
                showNotification(title, message, message, iconId);
            }
        }
    }

    private void showGooglePlayStoreNotification(String title, String message, String packageName, String bannerUrl, int iconId) {
        // Both the title and the message must be non-empty, or no notification is built.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(message)) {
            NotifCreator.with(this)
                    .load()
                    .title(title)
                    .setContext(this)
                    .message(message)
                    .bigTextStyle(message)
                    .smallIcon(iconId)
                    .largeIcon(iconId)
                    .open(UtilitiesBaseActivity.class, packageName)
                    .color(android.R.color.background_dark)
                    .setPackageName(packageName)
                    .appNotification()
                    .background(bannerUrl)
                    .setPlaceholder(R.drawable.ic_notif_placeholder)
                    .build();

        }
    }

    /**
     * Builds an auto-cancelling big-text notification from the same icon for the small and large
     * slots.
     */
    public void showNotification(String title, String message, String subtext, int iconId) {
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(message)) {
            Load load = NotifCreator.with(this)
                    .load()
                    .smallIcon(iconId)
                    .autoCancel(true)
                    .largeIcon(iconId)
                    .title(title)
                    .message(message)
                    .flags(-1);
            // The notification is built only when subtext is non-empty, so an empty subtext posts
            // nothing even if the title and message are set.
            if (subtext.length() > 0) {
                load.bigTextStyle(subtext, message).simple().build();
            }
        }
    }
}
