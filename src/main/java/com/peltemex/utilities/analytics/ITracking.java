/*
 * Declares the app's tracking calls: device, playback, screen, click, selection and error events,
 * plus exception logging.
 */
package com.peltemex.utilities.analytics;

public interface ITracking {
  void LogEventTV(String model, String name);
  void LogEventPlaback(String video, String state);
  void LogEventScreen(String screen);
  void LogEventClick(String item);
  void LogEventSelection(String item);
  void LogEventError(String item);

  void LogException(String message);
}
