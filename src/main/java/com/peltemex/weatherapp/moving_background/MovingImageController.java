/*
 * Drives a looping background slideshow across two stacked MovingImageView instances, each with
 * its own moving animator. When one view's animator ends, its listener hands off to the other
 * view. The shared index i advances through mMovingImages, the other view gets the next image and
 * starts moving, and a CrossFader runs between the two views for three seconds. setMovingImages
 * swaps the image set for a new weather condition and posts a Runnable that, three seconds later,
 * interrupts or restarts the cycle. pause and resume hold and restore the cycle, using animator
 * pause on KitKat and later and a stop flag on older releases.
 */
package com.peltemex.weatherapp.moving_background;

import android.animation.Animator;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.peltemex.weatherapp.R;
import com.peltemex.weatherapp.utils.CrossFader;

public class MovingImageController {
    public static final int animationMovingSpeed = 15;
    /**
     * Delay in milliseconds before the posted runnable acts on a new image set: 3000 ms.
     */
    private static final long runnableTime = 1000 * 3;
    /**
     * Cross-fade duration in milliseconds, cast to int for CrossFader.
     */
    private static final long transitionTime = 1000 * 3;
    public static final int[] defaultMovingImages = {R.drawable.sky_bg_clear_day_1,
            R.drawable.sky_bg_clear_day_2,
            R.drawable.sky_bg_clear_day_3
    };
    private static final String TAG = MovingImageController.class.getName();
    int[] mMovingImages = null;
    String mWeatherCondition = "";

    /**
     * Index into mMovingImages shared by both views; it is advanced before use, so after init
     * shows image 0 the first hand-off shows image 1.
     */
    private int i = 0;
    /**
     * Set only before KitKat, where pause stops the animators; it keeps any end callbacks from
     * those stops from starting the next image.
     */
    private boolean stopAllAnimation = false;
    /**
     * True from a condition change until the runnable runs, so resume can repost the runnable that
     * pause removed.
     */
    private boolean weatherSwitchPending = false;
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // If an animator is running it is cancelled; if neither runs, the visible view's
            // animator is started so the cycle begins again.
            weatherSwitchPending = false;
            if (imageView1 != null && imageView1.getMovingAnimator().mAnimatorSet.isRunning()) {
                imageView1.getMovingAnimator().cancel();
            } else if (imageView2 != null && imageView2.getMovingAnimator().mAnimatorSet.isRunning()) {
                imageView2.getMovingAnimator().cancel();
            } else if (imageView1 != null && imageView2 != null) {
                if (imageView1.getVisibility() == View.VISIBLE) {
                    imageView1.getMovingAnimator().start();
                } else if (imageView2.getVisibility() == View.VISIBLE) {
                    imageView2.getMovingAnimator().start();
                }

            }

        }
    };

    private MovingImageView imageView1;
    private MovingImageView imageView2;
    private Handler weatherSwitcherHandler = null;

    public MovingImageController(MovingImageView imageView1, MovingImageView imageView2) {
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        init();
    }

    private void startAnimation(MovingImageView imageView1, MovingImageView imageView2) {
        if (stopAllAnimation) {
            return;
        }
        // Wraps the index: i = 2 with three images becomes 3, which resets to 0. It also covers a
        // shorter new array: i = 2 with two images becomes 0.
        if (++i >= mMovingImages.length) {
            i = 0;
        }
        // A hand-off drops any pending weather-switch runnable.
        weatherSwitcherHandler.removeCallbacks(runnable);
        imageView1.setImageResource(mMovingImages[i]);
        imageView1.getMovingAnimator().start();

        new CrossFader(imageView1, imageView2, (int) transitionTime).start();

    }


    private void init() {
        mMovingImages = defaultMovingImages;
        imageView1.setImageResource(mMovingImages[0]);
        // The no-argument Handler binds to the calling thread's Looper, so the controller must be
        // built on a thread that has one, such as the main thread.
        weatherSwitcherHandler = new Handler();
        imageView1.getMovingAnimator().addListener(animationListener1);
        imageView2.getMovingAnimator().addListener(animationListener2);
    }

    Animator.AnimatorListener animationListener1 = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {


            // The two listeners form the loop: view 1 ending starts view 2 with the next image,
            // and view 2 ending starts view 1.
            startAnimation(imageView2, imageView1);

        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };
    Animator.AnimatorListener animationListener2 = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            imageView1.setLoadOnCreate(false);
            startAnimation(imageView1, imageView2);
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    public void setMovingImages(String weatherCondition, int[] movingImages) {
        // Repeating the same condition keeps the current images and timer; the index i is not
        // reset and wraps on the next hand-off.
        if (!weatherCondition.equals(mWeatherCondition)) {
            mWeatherCondition = weatherCondition;
            this.mMovingImages = movingImages;
            weatherSwitcherHandler.removeCallbacks(runnable);
            weatherSwitcherHandler.postDelayed(runnable, runnableTime);
            weatherSwitchPending = true;
        }
    }

    public void resume() {
        if (weatherSwitchPending) {
            weatherSwitcherHandler.removeCallbacks(runnable);
            weatherSwitcherHandler.postDelayed(runnable, runnableTime);
        }
        // Animator pause and resume exist only from KitKat, so older releases stop and restart
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (imageView1 != null && imageView1.getMovingAnimator().mAnimatorSet.isPaused()) {
                imageView1.getMovingAnimator().resume();
            } else if (imageView2 != null && imageView2.getMovingAnimator().mAnimatorSet.isPaused()) {
                imageView2.getMovingAnimator().resume();
            }
        } else {
            // Cleared first so hand-offs from the restarted animator are no longer blocked.
            stopAllAnimation = false;
            if (imageView1 != null && imageView2 != null) {
                if (imageView1.getVisibility() == View.VISIBLE) {
                    imageView1.getMovingAnimator().start();
                } else if (imageView2.getVisibility() == View.VISIBLE) {
                    imageView2.getMovingAnimator().start();
                }
            }


        }
    }

    public void pause() {
        // A pending switch waits here; weatherSwitchPending stays true, so resume reposts it with
        // a fresh three-second delay.
        weatherSwitcherHandler.removeCallbacks(runnable);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (imageView1 != null && imageView1.getMovingAnimator().mAnimatorSet.isRunning()) {
                imageView1.getMovingAnimator().pause();
            } else if (imageView2 != null && imageView2.getMovingAnimator().mAnimatorSet.isRunning()) {
                imageView2.getMovingAnimator().pause();
            }
        } else {
            stopAllAnimation = true;
            if (imageView1 != null) {
                imageView1.getMovingAnimator().stop();
            }
            if (imageView2 != null) {
                imageView2.getMovingAnimator().stop();
            }


        }
    }

}
