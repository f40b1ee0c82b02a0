/*
 * An ImageView that, whichever constructor builds it, loads the hud drawable into itself through
 * Glide, with Glide's disk cache skipped.
 */
package com.peltemex.weatherapp.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.peltemex.weatherapp.R;

public class WeatherHudView extends ImageView {

    /**
     * Each constructor calls init after super, so code and XML inflation alike start the image
     * load.
     */
    public WeatherHudView(Context context) {
        super(context);
        init();
    }

    public WeatherHudView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WeatherHudView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public WeatherHudView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // getContext is only usable once super has run; DiskCacheStrategy.NONE keeps this resource
        // out of Glide's disk cache.
        Glide.with(getContext()).load(R.drawable.hud)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(this);
    }
}
