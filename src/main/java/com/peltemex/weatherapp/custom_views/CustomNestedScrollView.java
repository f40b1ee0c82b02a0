/*
 * A NestedScrollView with only the code and XML constructors and no behaviour of its own, so
 * layouts can name it directly.
 */
package com.peltemex.weatherapp.custom_views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class CustomNestedScrollView extends NestedScrollView {
    public CustomNestedScrollView(Context context) {
        super(context);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
