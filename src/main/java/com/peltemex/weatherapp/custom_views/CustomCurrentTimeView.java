/*
 * Draws the current time as large, bold, centred text in the band between the bottom of the arc
 * (cy + arcRadius) and half the canvas height, spanning startX to endX, all taken from
 * CustomMainView. The LinearLayout and its TextView are created once on the first draw, with their
 * size fixed from the geometry at that moment; later draws only reset the text. setCurrentTime
 * stores the string and schedules a redraw.
 */
package com.peltemex.weatherapp.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.peltemex.weatherapp.R;

public class CustomCurrentTimeView extends CustomMainView{
    private String currentTime = "";

    private LinearLayout linearLayout = null;
    private TextView textView = null;


    public CustomCurrentTimeView(Context context) {
        super(context);
    }

    public CustomCurrentTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCurrentTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        LinearLayout l = getCurrentTimeLayout();

        l.measure(50, canvasHeight);
        l.layout((int) startX, (int) (cy + arcRadius), (int) endX, canvasHeight / 2);
        canvas.translate(startX, (int) (cy + arcRadius));
        l.draw(canvas);
    }

    private LinearLayout getCurrentTimeLayout() {
        if(linearLayout == null) {
            linearLayout = new LinearLayout(getContext());
            linearLayout.setGravity(Gravity.NO_GRAVITY);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            // Height is half the canvas minus the arc bottom; cy 200, arcRadius 150 and
            // canvasHeight 800 give a 50 px tall area starting 350 px down.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (endX - startX), canvasHeight / 2 - (int) (cy + arcRadius));
            textView = getTextViewCurrentTime(layoutParams);
            linearLayout.addView(textView);
        }
        if(textView != null && currentTime != null) {
            textView.setText(Html.fromHtml(currentTime));
        }
        return linearLayout;
    }

    private TextView getTextViewCurrentTime(LinearLayout.LayoutParams layoutParams) {
        CustomTextView textView = getTextView();
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        // setTextAppearance(int) exists only from API 23, so older versions use the overload that
        // takes a Context.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            textView.setTextAppearance(getContext(), android.R.style.TextAppearance_Large);
        } else {
            textView.setTextAppearance(android.R.style.TextAppearance_Large);
        }
        textView.setBoldFont();
        textView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.text_color_default, null));
        return textView;
    }

    /**
     * postInvalidate queues the redraw, so this may be called off the UI thread.
     */
    public void setCurrentTime(String time){
        this.currentTime = time;
        postInvalidate();
    }
}
