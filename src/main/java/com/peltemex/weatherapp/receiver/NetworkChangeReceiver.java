/*
 * Relays connectivity broadcasts to a static list of listeners. Each broadcast checks connectivity
 * once through NetworkUtil and passes that boolean to every registered listener. Listeners are
 * added and removed through the static methods.
 */
package com.peltemex.weatherapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peltemex.weatherapp.interfaces.OnConnectivityChangeListener;
import com.peltemex.weatherapp.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * Static, so listeners added without a receiver instance still reach whichever instance
     * receives the broadcast.
     */
    private static List<OnConnectivityChangeListener> mOnConnectivityChangeListeners = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Checked once per broadcast, so all listeners get the same value.
        boolean isInternetAvailable = NetworkUtil.isConnected(context);
        if (mOnConnectivityChangeListeners != null && mOnConnectivityChangeListeners.size() > 0) {
            for (OnConnectivityChangeListener listener : mOnConnectivityChangeListeners) {
                listener.onConnectivityChanged(isInternetAvailable);
            }
        }
    }

    public static void addOnConnectivityChangeListener(OnConnectivityChangeListener listener) {
        // Skipping duplicates means a listener is called only once per broadcast.
        if (!mOnConnectivityChangeListeners.contains(listener))
            mOnConnectivityChangeListeners.add(listener);
    }

    public static void removeOnConnectivityChangeListener(OnConnectivityChangeListener listener) {
        // Removing a listener that was never added does nothing.
        if (mOnConnectivityChangeListeners.contains(listener))
            mOnConnectivityChangeListeners.remove(listener);
    }
}
