/*
 * Shows a windmill built from a fan image and a stem image that are inflated from a layout, scales
 * both to the view height and spins the fan. The height comes from a positive layout_height given
 * in XML, or otherwise from the measured height after the first layout pass.
 * setWindTurbineAnimation builds the spin, and startWindTurb and stopWindTurb start and stop it.
 * They can be called in either order, because windTurbStarted records whether a spin was asked
 * for.
 */
package com.peltemex.weatherapp.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.peltemex.weatherapp.R;

public class WindMillView extends FrameLayout {

    private LayoutInflater inflater;

    private ImageView turbineFan, turbineStem;
    private boolean windTurbStarted = false;


    /**
     * Reference heights that fix the proportions: fan and stem sizes relative to a view that is
     * 161 units tall.
     */
    private int stemheightOriginal = 97;
    private int fanHeightOriginal = 128;
    private int originalViewHeight = 161;

    private RotateAnimation rotateAnimation;
    private int mCurrentViewHeight = 0;


    public WindMillView(Context context) {
        super(context);
        init(null);
    }

    public WindMillView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public WindMillView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(final AttributeSet attrs) {

        Context context = getContext();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        addView(inflater.inflate(R.layout.windmill, this, false));
        turbineFan = (ImageView) findViewById(R.id.img_turb_fan);
        turbineStem = (ImageView) findViewById(R.id.img_turb_stem);

        if (attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(attrs, new int[]{
                    android.R.attr.id,
                    android.R.attr.layout_width,
                    android.R.attr.layout_height
            });

            // index 2 is layout_height: -1 when it is not given or match_parent, -2 for wrap_content
            mCurrentViewHeight = arr.getLayoutDimension(2, -1);
            arr.recycle();
        }

        // A positive value is an exact size from XML; match_parent, wrap_content or no attributes
        // leave it non-positive, so sizing waits for layout.
        if (mCurrentViewHeight > 0) {
            alignWindTurbineIcon(mCurrentViewHeight);
        } else {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    alignWindTurbineIcon(getMeasuredHeight());  //getMeasuredHeight() will return the height here
                }
            });
        }


    }

    /**
     * For height 322, the fan is 322 * 128 / 161 = 256 and the stem is 322 * 97 / 161 = 194.
     */
    private void alignWindTurbineIcon(int height) {

        /* Fan and stem heights are fixed ratios of the view height */
        float fanHeight = height * ((float) fanHeightOriginal / originalViewHeight);
        float stemHeight = height * ((float) stemheightOriginal / originalViewHeight);

        turbineFan.getLayoutParams().height = (int) (fanHeight);

        // This cast needs the stem's parent in the inflated layout to be a RelativeLayout;
        // otherwise it throws.
        RelativeLayout.LayoutParams stemLayoutParams = (RelativeLayout.LayoutParams) turbineStem.getLayoutParams();
        // Pulls the stem up by half the fan height so the two overlap, e.g. -128 for a 256 fan;
        // integer division truncates toward zero, so a fan of 127 gives -63.
        stemLayoutParams.topMargin = -1 * (int) (fanHeight) / 2;
        stemLayoutParams.height = (int) (stemHeight);
        turbineStem.setLayoutParams(stemLayoutParams);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * One full turn about the fan's centre per duration milliseconds, at constant speed and
     * repeating forever. If a spin was already asked for, the new animation replaces the running
     * one at once.
     */
    public void setWindTurbineAnimation(final int duration) {
        rotateAnimation = new RotateAnimation(0, 360
                , RotateAnimation.RELATIVE_TO_SELF, 0.5f
                , RotateAnimation.RELATIVE_TO_SELF, 0.5f
        );
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(duration);
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        rotateAnimation.setRepeatMode(RotateAnimation.RESTART);
        if (windTurbStarted) {
            startWindTurb();
        }
    }

    /**
     * Before setWindTurbineAnimation runs, only the flag is set; the spin begins once the
     * animation is built.
     */
    public void startWindTurb() {
        windTurbStarted = true;
        if (turbineFan != null && rotateAnimation != null) {
            turbineFan.startAnimation(rotateAnimation);
        }
    }

    /*
       To stop the windturbine while destroying the activity or layout
    * */
    public void stopWindTurb() {
        // Clearing the flag stops a later setWindTurbineAnimation from restarting the spin.
        windTurbStarted = false;
        if (turbineFan != null && rotateAnimation != null) {
            turbineFan.clearAnimation();
        }

    }
}
