/*
 * Cross-fades two views over mDuration milliseconds. start fades the content view in from fully
 * transparent while the other view fades out, and that view is set GONE once its animation ends.
 */
package com.peltemex.weatherapp.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class CrossFader  {

    private static String TAG = CrossFader.class.getName();
    private View mContentView;
    private View mHideView;
    private int mDuration;

    public CrossFader(View contentView, View hideView, int duration) {
        this.mContentView = contentView;
        this.mHideView = hideView;
        this.mDuration = duration;
    }

    public void start() {
        mContentView.setAlpha(0f);
        mContentView.setVisibility(View.VISIBLE);

        // Clearing the listener removes any end listener left on this view's animator by an
        // earlier fade, which would otherwise set this view GONE when the fade-in finishes.
        mContentView.animate()
                .alpha(1f)
                .setDuration(mDuration)
                .setListener(null);

        mHideView.animate()
                .alpha(0f)
                .setDuration(mDuration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mHideView.setVisibility(View.GONE);
                    }
                });
    }
}
