/*
 * Keeps process-wide Google Analytics trackers in static lists and forwards screen views and
 * events to them. initializeAnalyticsTracker must run first: it stores the context used to turn
 * resource IDs into strings, builds the main tracker list from an XML config, and builds a second
 * translation list from an ID array. The resource-ID overloads resolve their strings and delegate
 * to the string overloads, which send one hit per tracker in the main list. The
 * sendTranslationEvent methods reach only the second list. Until initialization, every send only
 * logs that it was ignored.
 */
package com.peltemex.utilities.analytics;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.peltemex.utilities.R;

import java.util.ArrayList;
import java.util.Map;

public class AnalyticsTracker {

  private static final String TAG = "AnalyticsTracker";
  /**
   * Main trackers used by sendScreenView and sendEvent; null until initializeAnalyticsTracker
   * runs, and that null is what canSend tests.
   */
  private static ArrayList<Tracker> mTrackers;
  /**
   * Trackers built from the google_analytics_tracker_ids array and used only by
   * sendTranslationEvent; stays null if creating the main tracker throws, because it is assigned
   * after that step.
   */
  private static ArrayList<Tracker> mTranslaorTrackers;
  /**
   * Context for resolving resource IDs; replaced on every initializeAnalyticsTracker call, even
   * when the trackers already exist.
   */
  private static Context sAppContext;


  //----------------------------------------------------------------------------
  // Setter and Getter
  //----------------------------------------------------------------------------


  public static synchronized void setTracker(Tracker tracker) {
    // Replaces all main trackers with the given one; a null argument changes nothing, and the list
    // must already exist, so initializeAnalyticsTracker has to have run.
    if (tracker != null) {
      mTrackers.clear();
      mTrackers.add(tracker);
    }
  }

  private static boolean canSend() {
    // True once the list exists, even if it is empty because tracker creation failed; in that case
    // sends loop over nothing and log nothing.
    return mTrackers != null;
  }


  //----------------------------------------------------------------------------
  // Send Tracking Data
  //----------------------------------------------------------------------------

  public static void sendScreenView(int screenResId) {
    // Before initialization the name resolves to null, and the delegate then only logs that the
    // hit was ignored.
    String screenName = getString(screenResId);
    sendScreenView(screenName);
  }

  private static String getString(int screenResId) {
    String screenName = null;
    if (sAppContext != null) {
      screenName = sAppContext.getString(screenResId);
    }

    return screenName;
  }

  public static void sendScreenView(String screenName) {

    if (canSend()) {
      for (Tracker tracker : mTrackers) {

        // The screen name stays set on the tracker, so later event hits from that tracker also
        // carry it until the next screen view.
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.AppViewBuilder().build());

        Log.d(TAG, "Screen View recorded: " + screenName);
      }
    } else {
      Log.d(TAG, "Screen View NOT recorded (analytics disabled or not ready).");
    }
  }

  public static void sendEvent(int categoryResId, int actionResId, int labelResId, long value) {
    String category = getString(categoryResId);
    String action = getString(actionResId);
    String label = getString(labelResId);

    sendEvent(category, action, label, value);
  }

  public static void sendEvent(int categoryResId, int actionResId) {
    String category = getString(categoryResId);
    String action = getString(actionResId);

    sendEvent(category, action);
  }

  public static void sendEvent(int categoryResId, int actionResId, String label) {
    String category = getString(categoryResId);
    String action = getString(actionResId);

    sendEvent(category, action, label);
  }


  public static void sendEvent(String category, String action) {

    if (canSend()) {
      for (Tracker tracker : mTrackers) {
        tracker.send(new HitBuilders.EventBuilder(category, action).build());

        Log.d(TAG, "Event recorded:");
        Log.d(TAG, "\tCategory: " + category);
        Log.d(TAG, "\tAction: " + action);
      }
    } else {
      Log.d(TAG, "Analytics event ignored (analytics disabled or not ready).");
    }
  }

  public static void sendEvent(String category, String action, long value) {

    if (canSend()) {
      for (Tracker tracker : mTrackers) {
        // Same as the two-argument form plus a numeric value; the value is sent but not logged.
        tracker.send(new HitBuilders.EventBuilder(category, action).setValue(value).build());

        Log.d(TAG, "Event recorded:");
        Log.d(TAG, "\tCategory: " + category);
        Log.d(TAG, "\tAction: " + action);
      }
    } else {
      Log.d(TAG, "Analytics event ignored (analytics disabled or not ready).");
    }
  }

  public static void sendEvent(String category) {

    if (canSend()) {
      // The hit map is built once and the same map is sent to every tracker; no action is set.
      Map<String, String> event = new HitBuilders.EventBuilder().setCategory(category).build();

      for (Tracker tracker : mTrackers) {

        tracker.send(event);

        Log.d(TAG, "Event recorded:");
        Log.d(TAG, "\tCategory: " + category);
      }
    } else {
      Log.d(TAG, "Analytics event ignored (analytics disabled or not ready).");
    }
  }


  public ArrayList<Tracker> getTracker() {
    // Returns the shared static list itself, so changes made through it affect all sends; it is
    // null before initialization.
    return mTrackers;
  }

  public static void sendEvent(String category, String action, String label, long value) {
    if (canSend()) {
      for (Tracker tracker : mTrackers) {
        tracker.send(
            new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label)
                .setValue(value).build());
        Log.d(TAG, "Event recorded:");
        Log.d(TAG, "\tCategory: " + category);
        Log.d(TAG, "\tAction: " + action);
        Log.d(TAG, "\tLabel: " + label);
        Log.d(TAG, "\tValue: " + value);
      }
    } else {
      Log.d(TAG, "Analytics event ignored (analytics disabled or not ready).");
    }
  }


  public static void sendEvent(int categoryResId, int actionResId, int labelResId) {
    String category = getString(categoryResId);
    String action = getString(actionResId);
    String label = getString(labelResId);


    // A value of 0 is filled in; sendEvent(String, String, String) does the same.
    sendEvent(category, action, label, 0);
  }

  public static void sendEvent(String category, String action, String label) {

    sendEvent(category, action, label, 0);
  }

  public static synchronized void initializeAnalyticsTracker(Context application) {

    sAppContext = application;

    // Only the first call builds trackers; later calls just swap the context.
    if (mTrackers == null) {
      mTrackers = new ArrayList<Tracker>();

      // Any exception is printed and swallowed, which can leave mTrackers non-null but empty. The
      // null check above then fails, so later calls never retry.
      try {

        GoogleAnalytics analytics = GoogleAnalytics.getInstance(application);
        Tracker tracker = analytics.newTracker(R.xml.tracker);

        mTrackers.add(tracker);

        mTranslaorTrackers = new ArrayList<Tracker>();

        String[] mTrackerIds = application.getResources().getStringArray(R.array.google_analytics_tracker_ids);
        for (String id : mTrackerIds) {
          Tracker analyticsTracker = analytics.newTracker(id);
          // Advertising-ID collection is enabled only on these translation trackers, not on the
          // main one.
          analyticsTracker.enableAdvertisingIdCollection(true);
          mTranslaorTrackers.add(analyticsTracker);
        }

      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public static void sendTranslationEvent(String category, String action) {

    // Gated on the translation list rather than canSend, so these events are dropped whenever that
    // list was never built.
    if (mTranslaorTrackers != null) {
      for (Tracker tracker : mTranslaorTrackers) {
        tracker.send(new HitBuilders.EventBuilder(category, action).build());

        Log.d(TAG, "Event recorded:");
        Log.d(TAG, "\tCategory: " + category);
        Log.d(TAG, "\tAction: " + action);
      }
    } else {
      Log.d(TAG, "Analytics event ignored (analytics disabled or not ready).");
    }
  }

  public static void sendTranslationEvent(String category) {

    if (mTranslaorTrackers != null) {
      Map<String, String> event = new HitBuilders.EventBuilder().setCategory(category).build();

      for (Tracker tracker : mTranslaorTrackers) {

        tracker.send(event);

        Log.d(TAG, "Event recorded:");
        Log.d(TAG, "\tCategory: " + category);
      }
    } else {
      Log.d(TAG, "Analytics event ignored (analytics disabled or not ready).");
    }
  }

  public static void sendTranslationEvent(String category, String action, long value) {

    if (mTranslaorTrackers != null) {
      for (Tracker tracker : mTranslaorTrackers) {
        tracker.send(new HitBuilders.EventBuilder(category, action).setValue(value).build());

        Log.d(TAG, "Event recorded:");
        Log.d(TAG, "\tCategory: " + category);
        Log.d(TAG, "\tAction: " + action);
      }
    } else {
      Log.d(TAG, "Analytics event ignored (analytics disabled or not ready).");
    }
  }

  /**
   * Like the four-argument sendEvent, but sent only to the translation trackers.
   */
  public static void sendTranslationEvent(String category, String action, String label, long value) {
    if (mTranslaorTrackers != null) {
      for (Tracker tracker : mTranslaorTrackers) {
        tracker.send(
            new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label)
                .setValue(value).build());
        Log.d(TAG, "Event recorded:");
        Log.d(TAG, "\tCategory: " + category);
        Log.d(TAG, "\tAction: " + action);
        Log.d(TAG, "\tLabel: " + label);
        Log.d(TAG, "\tValue: " + value);
      }
    } else {
      Log.d(TAG, "Analytics event ignored (analytics disabled or not ready).");
    }
  }

}
