/*
 * Paints the wind drawable rotated by a bearing: setWindBearing stores the angle and schedules a
 * redraw, and onDraw draws the image after the parent's own drawing, inside a square around the
 * inherited centre cx, cy.
 */
package com.peltemex.weatherapp.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.res.ResourcesCompat;

import com.peltemex.weatherapp.R;

public class CustomCompassWindView extends CustomMainView{
    private static String TAG = CustomCompassWindView.class.getName();
    Drawable drawableCompassWind = null;

    private float windBearing = 0f;
    public CustomCompassWindView(Context context) {
        super(context);
        init();
    }

    public CustomCompassWindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomCompassWindView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        drawableCompassWind = ResourcesCompat.getDrawable(getResources(), R.drawable.windspeed, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The save and restore pair keeps the rotation confined to this image.
        canvas.save();
        // A bearing of 45 gives a 315-degree clockwise turn, the same as 45 degrees
        // counterclockwise about the centre.
        canvas.rotate(360-windBearing, cx,cy);

        // The square spans arcRadius on each side of (cx, cy), recomputed on every draw.
        drawableCompassWind.setBounds((int)(cx - arcRadius), (int)(cy - arcRadius),
                (int)(cx + arcRadius), (int)(cy + arcRadius));
        drawableCompassWind.draw(canvas);
        canvas.restore();
    }

    public void setWindBearing(float degree){
        this.windBearing = degree;
        // The new bearing shows only after the queued redraw runs onDraw.
        postInvalidate();
    }
}
