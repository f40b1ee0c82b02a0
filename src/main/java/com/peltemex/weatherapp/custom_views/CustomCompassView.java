/*
 * Draws the compass drawable turned by a stored heading: setNorth saves the angle and asks for a
 * redraw, then onDraw paints the image over the parent's drawing, inside a square built from the
 * inherited cx, cy and arcRadius.
 */
package com.peltemex.weatherapp.custom_views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.res.ResourcesCompat;

import com.peltemex.weatherapp.R;

public class CustomCompassView extends CustomMainView {
    private static String TAG = CustomCompassView.class.getName();

    Drawable drawableCompass = null;

    Paint transparentPaint;
    Bitmap b1;
    private float north = 0f;

    public CustomCompassView(Context context) {
        super(context);
        init();
    }

    public CustomCompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomCompassView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        transparentPaint = new Paint();
        transparentPaint.setAntiAlias(true);
        drawableCompass = ResourcesCompat.getDrawable(getResources(), R.drawable.compass, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Saving here lets restore undo the rotation, so later drawing on this canvas is not
        // turned.
        canvas.save();
        // Canvas rotation is clockwise, so 360 - north turns the image counterclockwise by north
        // degrees about (cx, cy); north 90 gives 270 clockwise, putting the image's top at the
        // left.
        canvas.rotate(360 - north, cx, cy);

        // The bounds form a square of side 2 * arcRadius centred on (cx, cy), with fractions
        // truncated by the casts.
        drawableCompass.setBounds((int) (cx - arcRadius), (int) (cy - arcRadius),
                (int) (cx + arcRadius), (int) (cy + arcRadius));
        drawableCompass.draw(canvas);
        canvas.restore();
    }

    public void setNorth(float north) {
        this.north = north;
        // postInvalidate only queues a redraw, so this may be called off the UI thread.
        postInvalidate();
    }
}
