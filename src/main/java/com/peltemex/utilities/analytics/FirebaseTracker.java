/*
 * Wraps a FirebaseAnalytics instance to log custom events, screen views and logins, and offers
 * static helpers that turn free text into space-free capitalized words. A custom event uses the
 * category as the Firebase event name, with the action and an optional label as bundle parameters.
 */
package com.peltemex.utilities.analytics;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseTracker {
  private static final String TAG = "FirebaseTracker";
  FirebaseAnalytics analytics;
  private static final String TYPE_SCREEN = "type_screen";

  public FirebaseTracker(FirebaseAnalytics firebaseAnalytics) {
    analytics = firebaseAnalytics;
  }

  public void sendCustomEvent(String category, String action, String label) {
    Log.d(TAG, "CustomEvent:" + category + ":" + action + ":" + label);

    Bundle bundle = new Bundle();
    bundle.putString("action", action);
    // A null label is left out of the bundle rather than stored.
    if (null != label) {
      bundle.putString("label", label);
    }
    analytics.logEvent(category, bundle);
  }

  public void sendCustomEvent(String category, String action) {
    Log.d(TAG, "CustomEvent:" + category + ":" + action);
    sendCustomEvent(category, action, null);
  }

  public void sendScreenView(String screenName) {
    Log.d(TAG, "ScreenView:" + screenName);
    Bundle bundle = new Bundle();
    // Screen views are logged as SELECT_CONTENT with a fixed content type, and the screen name
    // becomes the item ID.
    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, TYPE_SCREEN);
    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, screenName);
    analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
  }

  public void sendLogin() {
    Log.d(TAG, "recordLogin");
    analytics.logEvent(FirebaseAnalytics.Event.LOGIN, null);
  }


  public static String toNoSpaceCamelCase(String string) {
    // Null and empty input come back unchanged. Example: "hello WORLD" becomes "Hello World " and
    // then "HelloWorld".
    if (TextUtils.isEmpty(string)) {
      return string;
    }

    String camelCaseString = toCamelCase(string);
    return camelCaseString.replaceAll("\\s+", "");
  }

  public static String toCamelCase(String str) {
    String[] words = str.split(" ");
    String result = "";
    for (String word : words) {
      if (null != word && 0 < word.trim().length()) {
        result += toProperCase(word);
      } else {
        // Empty pieces from consecutive spaces add a space, which toNoSpaceCamelCase strips later.
        result += word + " ";
      }
    }
    return result;
  }

  public static String toProperCase(String s) {
    String trimmedString = s.trim();
    String trailingSpace = "";
    // Leading whitespace such as a tab is moved after the capital, so a tab followed by "ab" gives
    // "A", the tab, then "b ".
    if (trimmedString.length() != s.length()) {
      trailingSpace = s.substring(0, s.indexOf(trimmedString.charAt(0)));
    }
    return trimmedString.substring(0, 1).toUpperCase() + trailingSpace
        + trimmedString.substring(1).toLowerCase() + " ";
  }
}
