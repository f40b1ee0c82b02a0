/*
 * Draws a sunrise-to-sunset dial: a dashed upper half circle over a solid horizontal line, a
 * filled arc and sun icon that mark how far the day has run, yellow end dots, and the sunrise and
 * sunset times under the line. setTime turns three timestamps into a target value on a 0 to max
 * scale. startAnimation then makes onDraw raise progress by one step per frame until it reaches
 * that target. All geometry comes from the view width, and onMeasure fixes the height as a share
 * of that width. Only progress is written to and read back from saved instance state.
 */
package com.peltemex.weatherapp.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.content.res.ResourcesCompat;

import com.peltemex.weatherapp.R;
import com.peltemex.weatherapp.converter.Converter;
import com.peltemex.weatherapp.converter.TimeConverter;
import com.peltemex.weatherapp.utils.Utils;

import java.util.concurrent.TimeUnit;

public class SunPhaseView extends View implements ViewTreeObserver.OnGlobalLayoutListener {
    private static String TAG = SunPhaseView.class.getName();

    private static final String INSTANCE_STATE = "saved_instance";
    private static final String INSTANCE_PROGRESS = "progress";

    private Paint baseLinePaint;
    private Paint paint;
    private Paint textPaint;
    private RectF rectFCircle;
    /**
     * The drawn position on the 0 to max scale; it changes only through setProgress, which also
     * schedules a redraw.
     */
    private int progress = 0; //0 to 100
    /**
     * The target that setTime computes; progress climbs toward it during the animation, and after
     * sunset it can exceed max.
     */
    private int value = 0;//0 to 100
    private int sunSize = 15;
    private int textPadding = 15;
    private int max = 100;
    private int margin = 100;
    private String sunSetTime;
    private String sunRiseTime;
    private float heightRatio = 0.60f;
    private boolean startAnimation = false;
    /**
     * The last step the animation reached; it is never reset, so a later start continues from
     * here.
     */
    int animationIndex = 0;

    Drawable drawableSun;
    ViewTreeObserver viewTreeObserver;

    public SunPhaseView(Context context) {
        this(context, null);
    }

    public SunPhaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SunPhaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPainters();
        drawableSun = ResourcesCompat.getDrawable(getResources(), R.drawable.sun_icon, null);
        viewTreeObserver = this.getViewTreeObserver();
        // The listener registered here does nothing but unregister itself on the first layout
        // pass.
        viewTreeObserver.addOnGlobalLayoutListener(this);


    }

    protected void initPainters() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        rectFCircle = new RectF();
        paint = new Paint();
        baseLinePaint = new Paint();
        paint.setAntiAlias(true);
        baseLinePaint.setAntiAlias(true);
        baseLinePaint.setFilterBitmap(true);
        baseLinePaint.setColor(Color.WHITE);
        baseLinePaint.setStrokeWidth(1);
        baseLinePaint.setStyle(Paint.Style.STROKE);
        // The half circle is drawn as 6 px dashes separated by 15 px gaps.
        baseLinePaint.setPathEffect(new DashPathEffect(new float[]{6, 15}, 0));

        textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(Utils.spToPx(getResources(), 10));
        textPaint.setAntiAlias(true);

    }

    public int getProgress() {
        return progress;
    }

    private void setProgress(int progress) {

        this.progress = progress;
        invalidate();
    }

    /*
    * Added for animation
    * */
    private int getValue() {
        return value;
    }

    private void setValue(int value) {
        this.value = value;
    }

    /**
     * Only sets the flag and redraws; the stepping happens inside onDraw at one unit per frame, so
     * its speed follows the frame rate.
     */
    public void startAnimation() {
        startAnimation = true;
        invalidate();

    }


    public int getMax() {
        return max;
    }

    public float getProgressPercentage() {
        return (float) getProgress() / (float) getMax();
    }


    /**
     * The height is 60 percent of the width whatever height spec arrives, e.g. width 500 gives
     * height 300.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (MeasureSpec.getSize(widthMeasureSpec) * heightRatio);
        setMeasuredDimension(widthSize, height);

    }

    private int getArcHeight() {
        return getWidth() - margin;
    }

    private int getArcWidth() {
        return getWidth() - margin;
    }

    /**
     * The line sits at half the width, which with the 0.60 ratio is five sixths of the way down
     * (250 of 300 for width 500).
     */
    private int getBaseLine() {
        return (getWidth()) / 2;
    }


    /**
     * With width 500 and margin 100, the arc square runs from (50, 50) to (450, 450), so the half
     * circle has radius 200, is centred on (250, 250) and meets the line at x 50 and x 450.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        /*Draw dashed arc*/
        rectFCircle.set((margin / 2), getBaseLine() - (getArcWidth() / 2), (getArcWidth() + margin / 2), (getBaseLine() + (getArcWidth() / 2)));
        canvas.drawArc(rectFCircle, 180, 180, false, baseLinePaint);


        /*Draw horizontal line*/
        paint.setStrokeWidth(2);
        paint.setColor(Color.WHITE);
        canvas.drawLine(margin / 4, getBaseLine(), getWidth() - margin / 4, getBaseLine(), paint);

        /*Draw arc moving*/
        paint.setColor(ResourcesCompat.getColor(getResources(), R.color.sun_rise_background, null));

        // Progress maps to a horizontal distance from the left end, not to an angle: 25 of 100
        // gives 100 px of a 400 px arc width.
        float progress = (float) getProgress() / (float) getMax() * (float) getArcWidth();

        float r = (float) getArcWidth() / 2;
        float alpha = r - progress;
        // The cosine is the offset from the centre divided by the radius; for 100 px, alpha is 100
        // and r is 200, so acos(0.5) gives 60 degrees.
        double angle = Math.acos(alpha / r) * 180 / Math.PI;
        float startAngle = (float) angle;


        // When the ratio falls outside -1 to 1, as when progress passes max, acos gives NaN and
        // the full half arc is drawn.
        if (Double.isNaN(angle)) {
            startAngle = 180;
        }

        canvas.save();
        // Keeps only the part above the line, because the arc drawn next is symmetric about the
        // horizontal axis.
        canvas.clipRect(0, 0, getWidth(), (float) getWidth() / 2);

        // Android angles run clockwise from three o'clock, so 60 degrees sweeps from 120 to 240;
        // after clipping only 180 to 240 remains, from the left end up to the progress point.
        canvas.drawArc(rectFCircle, 90 - startAngle + 90, startAngle * 2, false, paint);
        canvas.restore();

        /*Draw sun icon*/
        if (getProgress() < getMax() && getProgress() > 0) {
            // Puts the icon at the end of the visible arc: for 60 degrees, x is 250 + 200 cos 240
            // = 150 and y is 250 + 200 sin 240, about 77. It is drawn only strictly between 0 and
            // max.
            int sunIconX = (int) (((getArcWidth() + margin) / 2) + r * Math.cos((float) Math.toRadians(180 + startAngle)));
            int sunIconY = (int) (getBaseLine() + r * Math.sin((float) Math.toRadians(180 + startAngle)));
            drawableSun.setBounds(sunIconX - sunSize, sunIconY - sunSize, sunIconX + sunSize, sunIconY + sunSize);
            drawableSun.draw(canvas);
        }

         /*Draw two circle on center of each line ends*/
        paint.setColor(ResourcesCompat.getColor(getResources(), R.color.yellow, null));
        canvas.drawCircle((margin / 2), getBaseLine(), 5, paint);
        canvas.drawCircle((margin / 2) + getArcWidth(), getBaseLine(), 5, paint);

        /*Draw text sunrise and sunset*/

        canvas.drawText(getSunRiseTime(), (margin / 4), getBaseLine() - (textPaint.descent() + textPaint.ascent()) + textPadding, textPaint);
        // The sum of descent and ascent is negative, so subtracting it puts each label's baseline
        // about one text height below the line, plus the padding; the sunset label is also shifted
        // left by half its own width.
        canvas.drawText(getSunSetTime(), (margin / 4) + getArcWidth() - (textPaint.measureText(getSunSetTime()) / 2), getBaseLine() - (textPaint.descent() + textPaint.ascent()) + textPadding, textPaint);

        if (startAnimation && animationIndex < getValue()) {
            // setProgress invalidates again, so each frame schedules the next one until
            // animationIndex reaches value.
            setProgress(++animationIndex);
        }
    }


    private String getSunRiseTime() {

        return sunRiseTime == null ? "" : sunRiseTime;
    }

    public void setSunRiseTime(Converter.TIME timeFormate, long miliSeconds, String timeZone) {
        this.sunRiseTime = new TimeConverter(getContext()).getTime(timeFormate, miliSeconds, timeZone);
    }

    private String getSunSetTime() {
        return sunSetTime == null ? "" : sunSetTime;
    }

    public void setSunSetTime(Converter.TIME timeFormate, long miliSeconds, String timeZone) {
        this.sunSetTime = new TimeConverter(getContext()).getTime(timeFormate, miliSeconds, timeZone);
    }

    /**
     * Stores both formatted times and the target, but neither redraws nor starts the animation.
     */
    public void setTime(Converter.TIME timeFormate, long currentTime, long sunRiseTime, long sunSetTime, String timeZone) {
        setSunRiseTime(timeFormate, sunRiseTime, timeZone);
        setSunSetTime(timeFormate, sunSetTime, timeZone);

        /*Converting currentTime to sunRise, sunSet ration because the currentTime can be < sunRise Time*/
        long totalSun = TimeUnit.MILLISECONDS.toMinutes(sunRiseTime * 1000);
        // Timestamps are taken in seconds, since each is multiplied by 1000 before the
        // millisecond-to-minute conversion; this value is the day length in minutes.
        long totalSunSet = TimeUnit.MILLISECONDS.toMinutes(sunSetTime * 1000) - totalSun;
        // Float division of minutes since sunrise by day length, scaled to max: sunrise at minute
        // 360, sunset at 1080 and now at 720 give 360 / 720 * 100 = 50. Before sunrise the result
        // is negative and is clamped to 0.
        float ratioCovert = (float) (int) (TimeUnit.MILLISECONDS.toMinutes(currentTime * 1000) - totalSun) / (int) (totalSunSet) * max;
        setValue(ratioCovert<0?0:(int) ratioCovert);
    }


    @Override
    protected Parcelable onSaveInstanceState() {
        final Bundle bundle = new Bundle();
        bundle.putParcelable(INSTANCE_STATE, super.onSaveInstanceState());
        bundle.putInt(INSTANCE_PROGRESS, getProgress());
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            final Bundle bundle = (Bundle) state;
            // setProgress redraws at the saved position; the target value and the animation step
            // are not restored.
            setProgress(bundle.getInt(INSTANCE_PROGRESS));
            super.onRestoreInstanceState(bundle.getParcelable(INSTANCE_STATE));
            return;
        }
        super.onRestoreInstanceState(state);
    }


    @Override
    public void onGlobalLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
