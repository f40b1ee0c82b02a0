package com.peltemex.utilities.forceclose;

import android.app.Activity;

import com.peltemex.utilities.analytics.Tracking;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Logs an uncaught exception through the analytics tracking, then lets the process end as it would have.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Activity mActivity;
    private final Tracking mTracking;
    private final Thread.UncaughtExceptionHandler mDefaultHandler;

    public ExceptionHandler(Activity activity, Tracking tracking) {
        mActivity = activity;
        mTracking = tracking;
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // every activity installs one: keep the handler that was there before the first
        mDefaultHandler = previous instanceof ExceptionHandler ? ((ExceptionHandler) previous).mDefaultHandler : previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        StringWriter stackTrace = new StringWriter();
        exception.printStackTrace(new PrintWriter(stackTrace));
        if (mTracking != null) {
            mTracking.LogException(mActivity.getClass().getSimpleName() + ": " + stackTrace);
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, exception);
        }
    }
}
