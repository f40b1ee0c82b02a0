package com.peltemex.utilities;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.messaging.RemoteMessage;
import com.peltemex.utilities.pushnotification.MyFirebaseMessagingService;
import com.peltemex.weatherapp.TestServers;
import com.peltemex.weatherapp.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

    private static RemoteMessage message(String type, String title, String text) {
        Map<String, String> data = new HashMap<>();
        data.put("type", type);
        data.put("title", title);
        if (text != null) data.put("firebasemessage", text);
        data.put("link", "https://example.org/news");
        data.put("packageName", "com.example.game");
        return new RemoteMessage(data, null, null);
    }

    @Test
    public void withAnActivityOnScreenEachKindShowsItsDialogAndItsButtonOpensTheLinkOrStore() {
        Activity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        String[][] kinds = {{"message", "https://example.org/news"}, {"weblink", "https://example.org/news"},
                {"googleplay", "market://details?id=com.example.game"}, {"rateapp", "market://details?id=com.example.game"}};
        for (String[] kind : kinds) {
            service.onMessageReceived(message(kind[0], "Title " + kind[0], "Text " + kind[0]));
            shadowOf(android.os.Looper.getMainLooper()).idle();
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Title " + kind[0], ((TextView) dialog.findViewById(R.id.md_styled_dialog_title)).getText().toString());
            assertEquals("Text " + kind[0], ((TextView) dialog.findViewById(R.id.md_styled_dialog_description)).getText().toString());
            dialog.getActionButton(DialogAction.POSITIVE).performClick();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(kind[1], opened.getDataString());
        }
    }

    @Test
    public void aForegroundPushWhoseBannerFailsStillShowsItsDialog() throws Exception {
        Robolectric.buildActivity(SettingsActivity.class).setup();
        RemoteMessage push = message("weblink", "Title", "Text");
        push.getData().put("bannerUrl", "http://127.0.0.1:1/banner.png");
        service.onMessageReceived(push);
        TestServers.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Title", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.md_styled_dialog_title)).getText().toString());
    }

    @Test
    public void withNoActivityASystemNotificationIsPosted() {
        service.onMessageReceived(message("message", "Storm ahead", "Wind up to 90 km/h"));
        service.onMessageReceived(message("googleplay", "New game", "Try it"));
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(2, posted.size());
        assertEquals("Storm ahead", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Wind up to 90 km/h", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals("New game", posted.get(1).extras.getString(Notification.EXTRA_TITLE));
        Intent store = shadowOf(posted.get(1).contentIntent).getSavedIntent();
        // no store app on this device: the store's web page
        assertEquals("https://play.google.com/store/apps/details?id=com.example.game", store.getDataString());
    }

    @Test
    public void aMessageWithoutFirebasemessageDoesNothing() {
        Robolectric.buildActivity(SettingsActivity.class).setup();
        service.onMessageReceived(message("message", "Title", null));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }
}
