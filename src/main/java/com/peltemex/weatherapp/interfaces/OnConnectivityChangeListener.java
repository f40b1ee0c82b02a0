/*
 * Listener told whether network connectivity is now present or lost.
 */
package com.peltemex.weatherapp.interfaces;

public interface OnConnectivityChangeListener {
    void onConnectivityChanged(boolean isConnected);
}
