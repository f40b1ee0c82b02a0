/*
 * Decides when to ask the user to rate the app, keeping its state in a private SharedPreferences
 * file named after the package plus ".appirater". appLaunched counts launches per version code,
 * records the first-launch time and shows the dialog once the launch, day or event thresholds from
 * resources are met; significantEvent raises the event counter that appLaunched reads. The
 * dialog's buttons write back to the same preferences: rating or declining stops further prompts
 * outside test mode, and Later stores a reminder time. A true appirator_test_mode resource skips
 * every check and shows the dialog on each launch.
 */
package com.peltemex.utilities.apprater;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.peltemex.utilities.R;

public class Appirater {

    /**
     * Launch and event counts and both timestamps are stored as longs, the version code as an int
     * and the two flags as booleans.
     */
    private static final String PREF_LAUNCH_COUNT = "launch_count";
    private static final String PREF_EVENT_COUNT = "event_count";
    private static final String PREF_DATE_FIRST_LAUNCHED = "date_firstlaunch";
    private static final String PREF_DATE_REMINDER_PRESSED = "date_reminder_pressed";
    private static final String PREF_DONT_SHOW = "dontshow";
    private static final String PREF_RATE_CLICKED = "rateclicked";
    private static final String PREF_APP_VERSION_CODE = "versioncode";

    public static void appLaunched(final Context context, final String appName) {

        final boolean testMode = context.getResources().getBoolean(R.bool.appirator_test_mode);
        final SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + ".appirater", 0);
        boolean serverSaysDontShowRatingDialog = prefs.getBoolean(PREF_DONT_SHOW, false);
        boolean rateClicked = prefs.getBoolean(PREF_RATE_CLICKED, false);
        // Either flag ends prompting for good; test mode ignores both so the dialog can be seen
        // repeatedly.
        if (!testMode && (serverSaysDontShowRatingDialog || rateClicked)) {
            return;
        }
        final SharedPreferences.Editor editor = prefs.edit();
        if (testMode) {
            // In test mode nothing is counted or committed here; only a button press in the dialog
            // commits through this editor.
            showRateMaterialDialog(context, editor, appName);
            return;
        }

        // Get launch counter
        long launchCount = prefs.getLong(PREF_LAUNCH_COUNT, 0);
        long eventCount = prefs.getLong(PREF_EVENT_COUNT, 0);

        // Get date of first launch
        long dateFirstLaunch = prefs.getLong(PREF_DATE_FIRST_LAUNCHED, 0);
        long dateReminderPressed = prefs.getLong(PREF_DATE_REMINDER_PRESSED, 0);

        // Update Version Code, resetting the counters when it changed
        try {
            int m_versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            // A stored code that differs from the installed one restarts counting: the event count
            // is written as 0 now, and the launch count is written below as 1 after the increment.
            if (prefs.getInt(PREF_APP_VERSION_CODE, 0) != m_versionCode) {
                eventCount = 0;
                launchCount = 0;
                editor.putLong(PREF_EVENT_COUNT, 0);
                editor.putInt(PREF_APP_VERSION_CODE, m_versionCode);
            }
        } catch (Exception ex) {
            // Version code unavailable; keep the current counters
        }

        // Increment launch counter
        launchCount++;
        editor.putLong(PREF_LAUNCH_COUNT, launchCount);

        // Remember the date of the first launch
        if (dateFirstLaunch == 0) {
            dateFirstLaunch = System.currentTimeMillis();
            editor.putLong(PREF_DATE_FIRST_LAUNCHED, dateFirstLaunch);
        }

        // Wait at least desired launches
        if (launchCount >= context.getResources().getInteger(R.integer.appirator_launches_until_prompt)) {

            // Days are turned into milliseconds, e.g. 3 days gives 3 * 86,400,000 = 259,200,000 ms
            // added to the first-launch time.
            long daysUntilPrompt = context.getResources().getInteger(R.integer.appirator_days_until_prompt) * 24 * 60 * 60 * 1000L;

            // Enough launches alone are not sufficient; either enough time since the first launch
            // or enough significant events must also be reached.
            if (System.currentTimeMillis() >= dateFirstLaunch + daysUntilPrompt || eventCount >= (long) context.getResources().getInteger(R.integer.appirator_events_until_prompt)) {

                // 0 means Later was never pressed; otherwise the dialog waits
                // appirator_days_before_reminding days from that press, e.g. 1 day keeps it hidden
                // until 86,400,000 ms have passed.
                if (dateReminderPressed == 0) {
                    showRateMaterialDialog(context, editor, appName);
                } else {

                    long remindersUntilPrompt = context.getResources().getInteger(R.integer.appirator_days_before_reminding) * 24 * 60 * 60 * 1000L;

                    if (System.currentTimeMillis() >= dateReminderPressed + remindersUntilPrompt) {
                        showRateMaterialDialog(context, editor, appName);
                    }
                }
            }
        }

        // The dialog does not block, so this commit of counters and first-launch date runs before
        // any button is pressed; the callbacks later commit their own flag through the same
        // editor.
        editor.commit();
    }


    /**
     * Opens the store page directly and records rateclicked, so later appLaunched and
     * significantEvent calls return early outside test mode.
     */
    public static void rateApp(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + ".appirater", 0);
        final SharedPreferences.Editor editor = prefs.edit();
        rateApp(context, editor);
    }

    public static void significantEvent(Context appContext) {
        final boolean testMode = appContext.getResources().getBoolean(R.bool.appirator_test_mode);
        final SharedPreferences prefs = appContext.getSharedPreferences(appContext.getPackageName() + ".appirater", 0);
        boolean serverSaysDontShowRatingDialog = prefs.getBoolean(PREF_DONT_SHOW, false);
        boolean rateClicked = prefs.getBoolean(PREF_RATE_CLICKED, false);
        if (!testMode && (serverSaysDontShowRatingDialog || rateClicked)) {
            return;
        }
        long eventCount = prefs.getLong(PREF_EVENT_COUNT, 0);
        eventCount++;
        // apply writes asynchronously; the new count is only compared against the event threshold
        // on the next appLaunched.
        prefs.edit().putLong(PREF_EVENT_COUNT, eventCount).apply();
    }

    private static void rateApp(final Context context, SharedPreferences.Editor editor) {
        // The market URL resource is a format string whose placeholder receives the package name.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(context.getString(R.string.appirator_market_url), context.getPackageName())));
        context.startActivity(intent);
        if (editor != null) {
            editor.putBoolean(PREF_RATE_CLICKED, true);
            editor.commit();
        }
    }


    /**
     * Builds a light-themed dialog whose title, message and rate button text take appName as a
     * format argument; each button commits only the preference it owns.
     */
    private static void showRateMaterialDialog(final Context context, final SharedPreferences.Editor editor, String appName) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.theme(Theme.LIGHT);
        builder.title(String.format(context.getString(R.string.rate_title), appName));
        builder.content(String.format(context.getString(R.string.rate_message), appName));
        builder.positiveText(String.format(context.getString(R.string.rate),appName));
        builder.negativeText(context.getString(R.string.rate_cancel));
        builder.neutralText(context.getString(R.string.rate_later));
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                rateApp(context, editor);
            }
        }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                if (editor != null) {
                    // Declining sets dontshow, which the early-return guards treat the same as a
                    // completed rating.
                    editor.putBoolean(PREF_DONT_SHOW, true);
                    editor.commit();
                }
            }
        }).onNeutral(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                if (editor != null) {
                    // Later stores the current time, from which appLaunched measures
                    // appirator_days_before_reminding.
                    editor.putLong(PREF_DATE_REMINDER_PRESSED, System.currentTimeMillis());
                    editor.commit();
                }
            }
        });
        builder.build();
        builder.show();
    }


}
