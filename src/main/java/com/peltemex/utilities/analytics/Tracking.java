/*
 * Implements ITracking by sending each event both to Firebase through a FirebaseTracker and to the
 * static AnalyticsTracker. AnalyticsTracker must be initialized separately, or its hits are only
 * logged as ignored. Free-text values are normalized with toNoSpaceCamelCase, and fixed categories
 * and actions come from string resources. Exceptions go only to Firebase crash logging.
 */
package com.peltemex.utilities.analytics;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crash.FirebaseCrash;
import com.peltemex.utilities.R;

public class Tracking implements ITracking {
  FirebaseTracker firebaseTracker;

  Resources resources;

  public Tracking(Context context, FirebaseAnalytics firebaseAnalytics) {
    resources = context.getResources();
    firebaseTracker = new FirebaseTracker(firebaseAnalytics);
  }


  @Override
  public void LogEventTV(String model, String manufacturer) {

    // Both names are normalized up front; null or empty input stays as it is, and the emptiness
    // checks below test the raw arguments.
    String modelName = FirebaseTracker.toNoSpaceCamelCase(model);

    String manufacturerName = FirebaseTracker.toNoSpaceCamelCase(manufacturer);

    if (!TextUtils.isEmpty(model)) {
      // Model and manufacturer are reported independently, each as one Firebase event and one
      // Analytics event with value 0.
      firebaseTracker.sendCustomEvent(resources.getString(R.string.tv_model), resources.getString(R.string.analytics_cast_connected), modelName);

      AnalyticsTracker.sendEvent(resources.getString(R.string.tv_model), resources.getString(R.string.analytics_cast_connected),modelName);
    }
    if (!TextUtils.isEmpty(manufacturer)) {
      firebaseTracker.sendCustomEvent(resources.getString(R.string.tv_manufacturer), resources.getString(R.string.analytics_cast_connected), manufacturerName);

      AnalyticsTracker.sendEvent(resources.getString(R.string.tv_manufacturer), resources.getString(R.string.analytics_cast_connected),manufacturerName);
    }
  }

  @Override
  public void LogEventPlaback(String video, String state) {

    if (!TextUtils.isEmpty(video)) {

      // Only the state is normalized, and the video is sent unchanged as the label. The state is
      // checked again after normalizing, which drops states made only of spaces.
      state = FirebaseTracker.toNoSpaceCamelCase(state);

      if (!TextUtils.isEmpty(state)) {
        firebaseTracker.sendCustomEvent(resources.getString(R.string.playback), state, video);

        AnalyticsTracker.sendEvent(resources.getString(R.string.playback), state,video);
      }
    }
  }

  @Override
  public void LogEventScreen(String screen) {
    if (!TextUtils.isEmpty(screen)) {

      screen = FirebaseTracker.toNoSpaceCamelCase(screen);
      firebaseTracker.sendScreenView(screen);

      AnalyticsTracker.sendScreenView(screen);
    }
  }

  @Override
  public void LogEventClick(String item) {
    if (!TextUtils.isEmpty(item)) {

      item = FirebaseTracker.toNoSpaceCamelCase(item);
      // The normalized item becomes the category, which Firebase uses as the event name, with the
      // click string as the action.
      firebaseTracker.sendCustomEvent(item, resources.getString(R.string.event_click));

      AnalyticsTracker.sendEvent(item, resources.getString(R.string.event_click));
    }
  }

  @Override
  public void LogEventSelection(String item) {
    if (!TextUtils.isEmpty(item)) {

      item = FirebaseTracker.toNoSpaceCamelCase(item);
      firebaseTracker.sendCustomEvent(item, resources.getString(R.string.event_selection));

      AnalyticsTracker.sendEvent(item, resources.getString(R.string.event_selection));
    }
  }

  @Override
  public void LogEventError(String item) {
    if (!TextUtils.isEmpty(item)) {

      item = FirebaseTracker.toNoSpaceCamelCase(item);
      firebaseTracker.sendCustomEvent(item, resources.getString(R.string.event_error));

      AnalyticsTracker.sendEvent(item, resources.getString(R.string.event_error));
    }
  }

  @Override
  public void LogException(String message) {
    if (!TextUtils.isEmpty(message)) {
      // Goes only to Firebase crash logging, not to either analytics tracker.
      FirebaseCrash.log(message);
    }
  }
}
