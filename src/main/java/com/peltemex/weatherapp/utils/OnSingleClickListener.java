package com.peltemex.weatherapp.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores the clicks that follow a click within a second.
 */
public abstract class OnSingleClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL = 1000;
    private long mLastClickTime;

    public abstract void onSingleClick(View v);

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (mLastClickTime != 0 && now - mLastClickTime < MIN_CLICK_INTERVAL) return;
        mLastClickTime = now;
        onSingleClick(v);
    }
}
