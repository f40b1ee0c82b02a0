/*
 * Draws a filled, outlined circle and, centred on it, a vertical stack of an icon, a temperature
 * text and a date text. The stack is a LinearLayout built on the first draw and kept in the layout
 * field; each onDraw refreshes its two texts from the fields, then measures, lays out and draws it
 * onto the canvas by hand rather than adding it as a child view. The circle centre, radius, stroke
 * width and view factories come from CustomMainView.
 */
package com.peltemex.weatherapp.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.peltemex.weatherapp.R;

public class CustomCircleView extends CustomMainView{
    private static String TAG = CustomCircleView.class.getName();
    private String temperature = "";
    private String date = "";
    private int icon = R.drawable.icon_clear_day;

    private Paint paintCircle = null;
    private Paint paintCircleStroke = null;

    /**
     * Cached icon and text stack; null means the next onDraw builds it again, which setIcon relies
     * on because the icon is only applied while building.
     */
    private LinearLayout layout = null;

    public CustomCircleView(Context context) {
        super(context);
        init();
    }

    public CustomCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from every constructor; strokeWidth is copied into the paint here, so later changes to
     * it do not reach the outline.
     */
    private void init(){
        paintCircle = new Paint();
        paintCircle.setColor(ResourcesCompat.getColor(getResources(), R.color.app_transparent_bg, null));
        paintCircle.setAntiAlias(true);

        paintCircleStroke = new Paint();
        paintCircleStroke.setColor(ResourcesCompat.getColor(getResources(), R.color.app_transparent_white, null));
        paintCircleStroke.setAntiAlias(true);
        paintCircleStroke.setStyle(Paint.Style.STROKE);
        paintCircleStroke.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Fill first, then outline, so the stroke stays visible on top of the fill.
        canvas.drawCircle(cx, cy, radius, paintCircle);
        canvas.drawCircle(cx, cy, radius, paintCircleStroke);

        // save and restore undo the translate below, leaving the canvas as it was for anything
        // drawn after this view.
        canvas.save();
        if(layout == null) {
            layout = getLayout();
        }
        setText();

        layout.measure((int)cx, (int)cy);
        layout.layout(0, 0, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        canvas.translate(cx, cy);
        layout.draw(canvas);
        canvas.restore();
    }

    private void setText(){
        if(layout != null){
            setText(layout, R.id.txt_temperature, temperature);
            setText(layout, R.id.txt_date, date);
        }
    }

    private LinearLayout getLayout(){
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);

        linearLayout.addView(getImageView(icon));

        // Text width is the diameter minus 15 px, so a radius of 100 gives 185 px.
        int paddingRL = 15;
        int layoutWidth = (int)(radius * 2 - paddingRL);
        LinearLayout.LayoutParams linearLayoutTxtTemp = new LinearLayout.LayoutParams(layoutWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView txtTemp = getTextView();
        txtTemp.setId(R.id.txt_temperature);
        txtTemp.setLayoutParams(linearLayoutTxtTemp);
        // Html.fromHtml lets the temperature and date strings carry markup; null values leave the
        // text empty.
        if(temperature != null) {
            txtTemp.setText(Html.fromHtml(temperature));
        }
        linearLayout.addView(txtTemp);

        TextView txtDate = getTextView();
        txtDate.setId(R.id.txt_date);
        if(date != null) {
            txtDate.setText(Html.fromHtml(date));
        }
        linearLayout.addView(txtDate);

        return linearLayout;
    }

    /**
     * These setters do not invalidate; new temperature and date text appears on the next onDraw.
     */
    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setIcon(int icon) {
        this.icon = icon;
        layout = null;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
