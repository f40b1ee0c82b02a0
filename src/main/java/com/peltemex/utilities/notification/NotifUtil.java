/*
 * Turns a push payload, taken either from an Activity's extras Bundle or from a Firebase
 * RemoteMessage, into an in-app MaterialDialog with an optional banner, a title, a description and
 * one action button. Both entry points collect the same seven strings: type, banner URL, title,
 * message, package name, link and button text. They pass them to loadImageIfNecessory, which
 * fetches the banner as a Bitmap through Glide when a URL is present and then calls
 * buildNotificationDialog with the bitmap or with null. buildNotificationDialog picks the button
 * label and click action from the type, fills the custom layout on the UI thread, and hands off to
 * showNotificationDialog, which logs the open, strips the message extra from the Activity's intent
 * and shows the dialog. The button actions open a Play Store listing or a URL through ACTION_VIEW
 * intents, and getIconRes separately resolves a launcher icon resource id.
 */
package com.peltemex.utilities.notification;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.firebase.messaging.RemoteMessage;
import com.peltemex.utilities.R;
import com.peltemex.utilities.UtilitiesBaseActivity;
import com.peltemex.utilities.customviews.CustomAspectRatioView;

import java.util.Map;

/**
 * Holds only static helpers and no fields, so each call works on the Activity passed in and keeps
 * no state between calls.
 */
public class NotifUtil {
    /**
     * This method takes the bundle and does the following
     * 1.retrieve the notification data from the bundle
     * 2.download the banner
     * 3.display the notification dialog
     *
     * @param activity
     * @param bundle
     */
    public static void showNotification(Activity activity, Bundle bundle) {
        // The message key is the trigger: a null bundle, or one without that key such as an
        // ordinary launch, shows nothing. Each field starts as an empty string, so a missing key
        // reaches the TextUtils checks and equalsIgnoreCase as "" rather than null.
        if (bundle != null && bundle.containsKey(Constants.FIREBASE_MESSAGE)) {
            String mBannerImage = "";
            String mTitle = "";
            String mDescription = "";
            String mPackageName = "";
            String mLink = "";
            String mButton = "";
            String type = "";

            if (bundle.containsKey(Constants.TYPE))
                type = bundle.getString(Constants.TYPE);
            if (bundle.containsKey(Constants.BANNER_URL))
                mBannerImage = bundle.getString(Constants.BANNER_URL);
            if (bundle.containsKey(Constants.TITLE))
                mTitle = bundle.getString(Constants.TITLE);
            if (bundle.containsKey(Constants.FIREBASE_MESSAGE))
                mDescription = bundle.getString(Constants.FIREBASE_MESSAGE);
            if (bundle.containsKey(Constants.PACKAGENAME))
                mPackageName = bundle.getString(Constants.PACKAGENAME);
            if (bundle.containsKey(Constants.LINK))
                mLink = bundle.getString(Constants.LINK);
            if (bundle.containsKey(Constants.BUTTON))
                mButton = bundle.getString(Constants.BUTTON);


            // Argument order matters here: the banner URL comes first and the type comes last,
            // matching loadImageIfNecessory's parameters.
            loadImageIfNecessory(activity, mBannerImage, mTitle, mDescription, mPackageName, mLink, mButton, type);
        }

    }


    /**
     * Builds the same seven fields from a RemoteMessage, which must be non-null. Values in the
     * data map win over the notification block: a message whose notification title is "A" and
     * whose data title is "B" shows "B".
     */
    public static void sendNotification(final Activity activity, RemoteMessage remoteMessage) {
        String mTitle = "";
        String mDescription = "";
        String mBannerImage = "";
        String mPackageName = "";
        String mLink = "";
        String mButton = "";
        String type = "";

        //get the title and body from notification
        RemoteMessage.Notification mNotification = remoteMessage.getNotification();
        // The notification block is null for data-only messages, and then the title and
        // description come only from the data map.
        if (mNotification != null) {
            mTitle = mNotification.getTitle();
            mDescription = mNotification.getBody();
        }

        //get the title, banner image and body from the payload
        Map<String, String> data = remoteMessage.getData();

        // A payload without a type key leaves type as "", which matches none of the four types, so
        // buildNotificationDialog builds no dialog.
        if (data.containsKey(Constants.TYPE))
            type = data.get(Constants.TYPE);
        if (data.containsKey(Constants.BANNER_URL))
            mBannerImage = data.get(Constants.BANNER_URL);
        if (data.containsKey(Constants.TITLE))
            mTitle = data.get(Constants.TITLE);
        if (data.containsKey(Constants.FIREBASE_MESSAGE))
            mDescription = data.get(Constants.FIREBASE_MESSAGE);
        if (data.containsKey(Constants.PACKAGENAME))
            mPackageName = data.get(Constants.PACKAGENAME);
        if (data.containsKey(Constants.LINK))
            mLink = data.get(Constants.LINK);
        if (data.containsKey(Constants.BUTTON))
            mButton = data.get(Constants.BUTTON);

        loadImageIfNecessory(activity, mBannerImage, mTitle, mDescription, mPackageName, mLink, mButton, type);


    }


    /**
     * Decides whether a banner has to be fetched before the dialog is built. In both cases it ends
     * in exactly one call to buildNotificationDialog, with either the loaded Bitmap or null.
     */
    public static void loadImageIfNecessory(final Activity mActivity, final String bannerUrl, final String title, final String description,
                                            final String packageName, final String weblinkurl, final String buttonText, final String notificationType) {

        // Whitespace-only URLs are treated as absent: "   " passes isEmpty, but its trimmed length
        // is 0, so it takes the no-banner branch.
        if (!TextUtils.isEmpty(bannerUrl) && bannerUrl.trim().length() > 0) {

            // Glide's into() must run on the main thread. Posting the request to the main looper
            // lets this method be called from any thread.
            Handler mainHandler = new Handler(Looper.getMainLooper());

            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    Glide.with(mActivity)
                            .load(bannerUrl)
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    // Success passes the decoded Bitmap on. The dialog is built
                                    // only after the download completes, so it appears later than
                                    // it would in the no-banner case.
                                    buildNotificationDialog(mActivity, resource, title, description, packageName, weblinkurl, buttonText, notificationType);
                                }

                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    super.onLoadFailed(e, errorDrawable);
                                    // On a failed load the dialog is still built, just without a
                                    // banner, so a broken image URL does not suppress the message.
                                    buildNotificationDialog(mActivity, null, title, description, packageName, weblinkurl, buttonText, notificationType);
                                }
                            });
                }
            };
            mainHandler.post(myRunnable);


        } else {
            buildNotificationDialog(mActivity, null, title, description, packageName, weblinkurl, buttonText, notificationType);
        }
    }


    /**
     * Builds and shows the dialog inside runOnUiThread, which runs at once if the caller is
     * already on the UI thread. notificationType must be non-null. Of the four recognised types,
     * three use the same layout with a blue positive button, and RATEAPP does the same but sets
     * the builder options in a different order; they differ only in default label and click
     * action.
     */
    public static void buildNotificationDialog(final Activity mActivity, final Bitmap mBannerBitmap, final String title,
                                               final String description, final String packageName, final String weblinkurl,
                                               final String buttonText, final String notificationType) {


        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {


                MaterialDialog mNotificationDialog = null;

                // Play Store type: the default label is "GET NOW". A click dismisses the dialog,
                // logs a click event if the Activity is a UtilitiesBaseActivity, and opens the
                // listing for packageName.
                if (notificationType.equalsIgnoreCase(Constants.Types.GOOGLEPLAY)) {
                    String btnText = TextUtils.isEmpty(buttonText) ? "GET NOW" : buttonText;
                    mNotificationDialog = new MaterialDialog.Builder(mActivity)
                            .customView(R.layout.app_custom_message, true)
                            .backgroundColor(Color.WHITE)
                            .positiveText(btnText)
                            .positiveColor(mActivity.getResources().getColor(R.color.md_material_blue_800))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                    if (mActivity instanceof UtilitiesBaseActivity) {
                                        ((UtilitiesBaseActivity) mActivity).track().LogEventClick("NotificationPlaystoreOpened");
                                    }
                                    openPlaystore(mActivity, packageName);
                                }
                            })
                            .build();
                } else if (notificationType.equalsIgnoreCase(Constants.Types.WEBLINK)) {
                    // Web-link type: the default label is "VISIT NOW". A click opens weblinkurl
                    // with no emptiness check, so an empty link reaches openUrl, which catches any
                    // failure.
                    String btnText = TextUtils.isEmpty(buttonText) ? "VISIT NOW" : buttonText;
                    mNotificationDialog = new MaterialDialog.Builder(mActivity)
                            .customView(R.layout.app_custom_message, true)
                            .backgroundColor(Color.WHITE)
                            .positiveText(btnText)
                            .positiveColor(mActivity.getResources().getColor(R.color.md_material_blue_800))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                    if (mActivity instanceof UtilitiesBaseActivity) {
                                        ((UtilitiesBaseActivity) mActivity).track().LogEventClick("NotificationUrlOpened");
                                    }
                                    openUrl(mActivity, weblinkurl);
                                }
                            })
                            .build();
                } else if (notificationType.equalsIgnoreCase(Constants.Types.MESSAGE)) {
                    // Plain-message type: the default label is "DISMISS". The button only closes
                    // the dialog unless a link was also supplied.
                    String btnText = TextUtils.isEmpty(buttonText) ? "DISMISS" : buttonText;
                    mNotificationDialog = new MaterialDialog.Builder(mActivity)
                            .customView(R.layout.app_custom_message, true)
                            .backgroundColor(Color.WHITE)
                            .positiveText(btnText)
                            .positiveColor(mActivity.getResources().getColor(R.color.md_material_blue_800))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                    // Logging and opening happen only for a non-empty link, so a
                                    // plain message with no link records no click event.
                                    if (!TextUtils.isEmpty(weblinkurl)) {
                                        if (mActivity instanceof UtilitiesBaseActivity) {
                                            ((UtilitiesBaseActivity) mActivity).track().LogEventClick("NotificationUrlOpened");
                                        }
                                        openUrl(mActivity, weblinkurl);
                                    }
                                }
                            })
                            .build();

                } else if (notificationType.equalsIgnoreCase(Constants.Types.RATEAPP)) {
                    // Rate-app type behaves like the Play Store type apart from the default label
                    // "RATE NOW", so packageName must name the app to be rated.
                    String btnText = TextUtils.isEmpty(buttonText) ? "RATE NOW" : buttonText;
                    mNotificationDialog = new MaterialDialog.Builder(mActivity)
                            .backgroundColor(Color.WHITE)
                            .positiveColor(mActivity.getResources().getColor(R.color.md_material_blue_800))
                            .customView(R.layout.app_custom_message, true)
                            .positiveText(btnText)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                    if (mActivity instanceof UtilitiesBaseActivity) {
                                        ((UtilitiesBaseActivity) mActivity).track().LogEventClick("NotificationPlaystoreOpened");
                                    }
                                    openPlaystore(mActivity, packageName);
                                }
                            })
                            .build();

                }


                // Null here means the type matched none of the four cases. Nothing is shown and no
                // event is logged.
                if (mNotificationDialog != null) {

                    View view = mNotificationDialog.getCustomView();
                    // Remove the padding around the custom view so the banner fills the dialog
                    if (view != null) {
                        view.setPadding(0, 0, 0, 0);

                        // The custom view is wrapped by the dialog's own container, whose padding
                        // would otherwise still inset the banner.
                        ViewParent parent = view.getParent();
                        if (parent instanceof ViewGroup) {
                            ViewGroup viewGroup = (ViewGroup) parent;
                            viewGroup.setPadding(0, 0, 0, 0);
                        }
                    }

                    // Both casts assume app_custom_message contains these ids with these view
                    // classes. A layout change that drops or retypes them fails here at runtime.
                    CustomAspectRatioView mImageView = (CustomAspectRatioView) mNotificationDialog.findViewById(R.id.md_styled_header_color);
                    ImageView headerImageView = (ImageView) mNotificationDialog.findViewById(R.id.md_styled_header);

                    // Visibility is toggled on the aspect-ratio view while the bitmap goes into
                    // the separate ImageView. Without a banner, GONE makes that view take no
                    // space.
                    if (mBannerBitmap != null) {
                        mImageView.setVisibility(View.VISIBLE);
                        headerImageView.setImageBitmap(mBannerBitmap);

                    } else {
                        mImageView.setVisibility(View.GONE);
                    }


                    TextView mTitleText = (TextView) mNotificationDialog.findViewById(R.id.md_styled_dialog_title);
                    TextView mDescriptionText = (TextView) mNotificationDialog.findViewById(R.id.md_styled_dialog_description);

                    // Title and description share one colour, set in code, so any text colour
                    // given in the layout does not apply.
                    int mColor = mActivity.getResources().getColor(R.color.black_85);
                    mTitleText.setText(title);
                    mDescriptionText.setText(description);
                    mTitleText.setTextColor(mColor);
                    mDescriptionText.setTextColor(mColor);

                    showNotificationDialog(mActivity, mNotificationDialog);
                } // notificationdialog if
            }
        });
    } // buildNotificationDialog


    /**
     * Works on a dialog that is already built: it loads the banner into headerImageView and then
     * shows the dialog. After an image load, the dialog is shown only while the Activity's intent
     * still holds the message extra. With no URL, it hides the header and shows the dialog at
     * once, without that check.
     */
    private static void displayNotificationDialog(final Activity mActivity, final MaterialDialog mNotificationDialog, final String bannerUrl,
                                                  final ImageView headerImageView) {
        // Only emptiness is tested here, so a whitespace-only URL still goes to Glide and ends in
        // onLoadFailed, which hides the header.
        if (!TextUtils.isEmpty(bannerUrl)) {
            Handler mainHandler = new Handler(Looper.getMainLooper());

            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    Glide.with(mActivity)
                            .load(bannerUrl)
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    headerImageView.setVisibility(View.VISIBLE);
                                    headerImageView.setImageBitmap(resource);
                                    // The load is asynchronous, so the extra is checked again when
                                    // it finishes. If showNotificationDialog has already removed
                                    // the extra for this intent, the dialog is not shown a second
                                    // time.
                                    Bundle extras = mActivity.getIntent().getExtras();
                                    if (extras != null && extras.containsKey(Constants.FIREBASE_MESSAGE)) {
                                        showNotificationDialog(mActivity, mNotificationDialog);

                                    }
                                }

                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    super.onLoadFailed(e, errorDrawable);
                                    // A failed banner hides the header image instead of leaving an
                                    // empty frame. The dialog itself is still shown under the same
                                    // extra check.
                                    headerImageView.setVisibility(View.GONE);
                                    Bundle extras = mActivity.getIntent().getExtras();
                                    if (extras != null && extras.containsKey(Constants.FIREBASE_MESSAGE)) {
                                        showNotificationDialog(mActivity, mNotificationDialog);
                                    }
                                }
                            });
                }
            };

            mainHandler.post(myRunnable);

        } else {

            headerImageView.setVisibility(View.GONE);
            showNotificationDialog(mActivity, mNotificationDialog);
        }
    }


    /**
     * Method to show the notification dialog
     *
     * @param activity
     * @param mNotificationDialog
     */
    private static void showNotificationDialog(Activity activity, final MaterialDialog mNotificationDialog) {
        // Logs "NotificationOpened" before showing when the Activity is a UtilitiesBaseActivity. A
        // null dialog is ignored.
        if (mNotificationDialog != null) {
            Intent mIntent = activity.getIntent();
            if (activity instanceof UtilitiesBaseActivity) {
                ((UtilitiesBaseActivity) activity).track().LogEventClick("NotificationOpened");
            }

            Bundle extras = mIntent.getExtras();
            if (extras != null && extras.containsKey(Constants.FIREBASE_MESSAGE)) {
                // Removing the trigger key from the Activity's own intent means a later
                // showNotification call made with this intent's extras finds no message key and
                // does not show the dialog again.
                mIntent.removeExtra(Constants.FIREBASE_MESSAGE);
            }

            mNotificationDialog.show();
        }
    }


    /**
     * Method to open the given package in playstore or in the browser
     *
     * @param activity
     * @param packageName
     */
    private static void openPlaystore(Activity activity, String packageName) {
        Uri locationUri = Uri.parse("market://details?id=" + packageName);
        Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, locationUri);
        // NO_HISTORY keeps the store screen out of the back stack. NEW_DOCUMENT together with
        // MULTIPLE_TASK opens it as a separate task rather than inside this app's task.
        playStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            activity.startActivity(playStoreIntent);
        } catch (ActivityNotFoundException ex) {
            // When no app can handle market: links, the same package id is opened as a web page on
            // play.google.com, without the task flags.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }


    /**
     * Method to open the given url
     *
     * @param activity
     * @param url
     */
    private static void openUrl(Activity activity, String url) {
        try {
            // Any exception from parsing or starting the activity, for example no app able to view
            // the URI, is caught and printed, so a bad link does not escape the click handler.
            Uri locationUri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, locationUri);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns a drawable resource id suitable for a notification icon. getIdentifier returns 0
     * when a name is not found, so each step falls through to the next: the app's mipmap
     * ic_launcher, then its drawable ic_launcher, then the platform's default app icon. Because of
     * that last step, the result is never 0.
     */
    public static int getIconRes(Context context) {
        Resources resources = context.getResources();
        // get app icon drawable from mipmap folders
        int iconId =
                resources.getIdentifier("ic_launcher", "mipmap", context.getPackageName());
        // if not found in mipmap folder look at drawable folders
        if (iconId <= 0) {
            iconId =
                    resources.getIdentifier("ic_launcher", "drawable", context.getPackageName());
        }
        // all fails use android default
        if (iconId <= 0) {
            iconId = android.R.drawable.sym_def_app_icon;
        }
        return iconId;
    }

}
