/*
 * Shows an image that slides left by a fifth of its width in one linear animation. MovingAnimator
 * wraps one AnimatorSet holding one translationX animator. start builds that animator on the first
 * call and refreshes its distance and duration on each call. The view starts it by itself once it
 * has a width, if setLoadOnCreate(true) was called first; otherwise the caller starts it through
 * getMovingAnimator.
 */
package com.peltemex.weatherapp.moving_background;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A sky image that drifts slowly sideways.
 */
public class MovingImageView extends AppCompatImageView {
    /**
     * The fraction of the view's width to travel: a 1000 px wide view moves 200 px.
     */
    private static final float DRIFT = 0.2f;
    private final MovingAnimator mMovingAnimator = new MovingAnimator(this);
    private boolean mLoadOnCreate = false;

    public MovingImageView(Context context) {
        super(context);
    }

    public MovingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovingAnimator getMovingAnimator() {
        return mMovingAnimator;
    }

    /** Whether the drift starts as soon as the view has its size. */
    public void setLoadOnCreate(boolean loadOnCreate) {
        mLoadOnCreate = loadOnCreate;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // onSizeChanged runs once the view has its size, so the width used by start is known; a
        // zero width is skipped.
        if (mLoadOnCreate && w > 0) mMovingAnimator.start();
    }

    public static class MovingAnimator {
        public final AnimatorSet mAnimatorSet = new AnimatorSet();
        private final View mView;
        private ObjectAnimator mDrift;

        MovingAnimator(View view) {
            mView = view;
        }

        public void start() {
            // The width is read on each start, so a resized view gets a new distance.
            float distance = mView.getWidth() * DRIFT;
            // one drift, made once: the set keeps every animator it is given
            if (mDrift == null) {
                mDrift = ObjectAnimator.ofFloat(mView, "translationX", 0, -distance);
                mDrift.setInterpolator(new LinearInterpolator());
                mAnimatorSet.playTogether(mDrift);
            }
            // Refreshed on every start, so the drift follows the current width even though the
            // animator is kept.
            mDrift.setFloatValues(0, -distance);
            // Duration is distance divided by the shared speed, in ms, at least 3000: 200 px at 50
            // px/s gives 4000 ms, and 100 px at that speed gives the 3000 ms floor.
            mDrift.setDuration(Math.max(3000, (long) (distance / MovingImageController.animationMovingSpeed * 1000)));
            mAnimatorSet.start();
        }

        public void cancel() {
            mAnimatorSet.cancel();
        }

        public void pause() {
            mAnimatorSet.pause();
        }

        public void resume() {
            mAnimatorSet.resume();
        }

        /**
         * end jumps the drift to its final position, while cancel stops it where it is.
         */
        public void stop() {
            mAnimatorSet.end();
        }

        public void addListener(Animator.AnimatorListener listener) {
            mAnimatorSet.addListener(listener);
        }
    }
}
