/*
 * Forwards lifecycle events to AppOpenAdsManager, calling its onStart only for ON_START events.
 */
package com.peltemex.weatherapp.utils;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenAdsManager_LifecycleAdapter implements GeneratedAdapter {
  final AppOpenAdsManager mReceiver;

  AppOpenAdsManager_LifecycleAdapter(AppOpenAdsManager receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // The manager has no any-event handler, so these dispatches do nothing.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      // With a logger present, onStart runs only when the logger approves the call.
      if (!hasLogger || logger.approveCall("onStart", 1)) {
        mReceiver.onStart();
      }
      return;
    }
  }
}
