/*
 * Holds the geometry that subclasses draw with, recomputed in onSizeChanged each time the view is
 * resized. It also offers helpers that make image and text views and fill a text view from HTML.
 */
package com.peltemex.weatherapp.custom_views;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.peltemex.weatherapp.R;

/**
 * Base of the round custom views: the centre, radii and bounds of the drawing, from the view's size.
 */
public class CustomMainView extends View {
    /**
     * All of these are zero until the first layout calls onSizeChanged, so drawing code must not
     * rely on them before that.
     */
    protected float cx, cy, radius, arcRadius, strokeWidth, startX, endX;
    protected int canvasHeight;

    public CustomMainView(Context context) {
        this(context, null);
    }

    public CustomMainView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomMainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 2 dp in pixels, set once; the radius below is inset by this amount.
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        cx = w / 2f;
        cy = h / 2f;
        // For w=400 and h=300 at density 2 (stroke 4): cx=200, cy=150, radius=146,
        // arcRadius=116.8, startX=83.2, endX=316.8.
        radius = Math.min(w, h) / 2f - strokeWidth;
        arcRadius = radius * 0.8f;
        startX = cx - arcRadius;
        endX = cx + arcRadius;
        canvasHeight = h;
    }

    protected ImageView getImageView(int icon) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(icon);
        return imageView;
    }

    protected CustomTextView getTextView() {
        CustomTextView textView = new CustomTextView(getContext());
        textView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.text_color_default, null));
        return textView;
    }

    protected void setText(LinearLayout layout, int id, String html) {
        TextView textView = layout.findViewById(id);
        // Does nothing when the id isn't found in the layout or the HTML is null.
        if (textView != null && html != null) {
            textView.setText(Html.fromHtml(html));
        }
    }
}
